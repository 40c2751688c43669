// Stand-in for Google Mobile Ads' AdError: no ad is shown here, so none fails to show.
package com.google.android.gms.ads;

public class AdError {
}
