// Stand-in for Google Mobile Ads' AdView: an empty banner (no child, so no height) whose every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AdView extends FrameLayout {
    private AdListener listener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Fails later on the main thread, as a load that finds no ad does. */
    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError("No ad here.")));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
