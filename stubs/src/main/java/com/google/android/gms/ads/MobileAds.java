// Stand-in for Google Mobile Ads (AdMob) MobileAds: SDK start-up; nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {}

    /**
     * Empty here; the SDK's initialize starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
