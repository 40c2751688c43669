// Stand-in for Google Mobile Ads' AdListener: told when the banner fails to load.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
