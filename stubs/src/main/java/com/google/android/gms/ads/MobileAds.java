// Stand-in for Google Mobile Ads (AdMob) MobileAds: SDK start-up; nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Test read-out: whether the app started the ads SDK. */
    public static boolean isInitializedForTest() {
        return initialized;
    }
}
