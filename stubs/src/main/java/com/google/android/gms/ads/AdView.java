// Stand-in for Google Mobile Ads (AdMob) AdView: a banner view (a plain FrameLayout) whose load finds no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener listener) { this.adListener = listener; }
    public AdListener getAdListener() { return adListener; }

    /** Answers later on the main thread with a no-fill failure. */
    public void loadAd(AdRequest request) {
        LoadAdError.postToMain(new Runnable() {
            @Override public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
