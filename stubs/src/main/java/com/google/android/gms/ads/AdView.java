// Stand-in for Google Mobile Ads (AdMob) AdView: a banner view (a plain FrameLayout) whose load finds no ad, so size and unit are not kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdSize(AdSize adSize) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.adListener = listener; }

    /** Answers later on the main thread with a no-fill failure. */
    public void loadAd(AdRequest request) {
        LoadAdError.answerNoFill(adListener);
    }

    /**
     * These do nothing here; the SDK pauses, resumes and frees the loaded banner.
     */
    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
