// Stand-in for Google Mobile Ads (AdMob) NativeAdView: a plain FrameLayout; no ad ever fills it, so what it is told is not kept.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * These setters are empty; the SDK registers the views for clicks and impressions.
     */
    public void setHeadlineView(View v) {}
    public void setBodyView(View v) {}
    public void setCallToActionView(View v) {}
    public void setIconView(View v) {}
    public void setMediaView(MediaView v) {}
    public void setNativeAd(NativeAd ad) {}
    public void destroy() {}
}
