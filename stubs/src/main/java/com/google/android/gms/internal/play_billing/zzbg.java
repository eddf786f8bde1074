// Stand-in for Play Billing's internal precondition helper (zzbg.zzc = checkNotNull), which the app's purchase code calls.
package com.google.android.gms.internal.play_billing;

public final class zzbg {
    private zzbg() {}

    public static <T> T zzc(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
