// Stand-in for Google Mobile Ads (AdMob) LoadAdError: the error a failed ad load reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer of an ad network with nothing to show: code 3 (ERROR_CODE_NO_FILL). */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }

    /** Ad loads answer later on the main thread, as the SDK does. */
    private static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tells a load callback, later on the main thread, that no ad came. */
    public static <T> void answerNoFill(final AdLoadCallback<T> callback) {
        postToMain(new Runnable() {
            @Override public void run() { callback.onAdFailedToLoad(noFill()); }
        });
    }

    /** Tells a banner's or native loader's listener, if any, later on the main thread, that no ad came. */
    static void answerNoFill(final AdListener listener) {
        postToMain(new Runnable() {
            @Override public void run() { if (listener != null) listener.onAdFailedToLoad(noFill()); }
        });
    }
}
