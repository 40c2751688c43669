// Stand-in for Google Mobile Ads' RewardItem: what a watched rewarded ad pays out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
