// Stand-in for Google Mobile Ads (AdMob) AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Full-width anchored banner: height as the SDK picks it, 50 dp up to 90 dp on wide screens. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored and only 50 or 90 comes back, unlike the SDK, which sizes the
        // banner from the device's screen.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    @Override
    public String toString() { return width + "x" + height + "_as"; }
}
