// Stand-in for Google Mobile Ads' InitializationStatus: nothing is reported.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
