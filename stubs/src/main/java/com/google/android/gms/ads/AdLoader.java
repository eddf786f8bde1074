// Stand-in for Google Mobile Ads (AdMob) AdLoader: native ad loads, which find no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(Builder b) { adListener = b.adListener; }

    /** Answers later on the main thread: the AdListener hears a no-fill failure. */
    public void loadAd(AdRequest request) {
        LoadAdError.answerNoFill(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        /**
         * The native listener and options are dropped here; the SDK keeps them to hand over a
         * loaded ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public Builder withAdListener(AdListener listener) { this.adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
