/*
 * Asks ConnectivityManager on every call and caches nothing, so the answer reflects the moment of
 * the call.
 */
package app.ads;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Callers read it both as a call
 * ({@code isConnected()}) and as a Kotlin property ({@code isConnected}), which a Java getter
 * named {@code isX} serves at once.
 */
public final class InternetController {
    public final ConnectivityManager connectivityManager;

    public InternetController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /** The active network's state; no active network counts as offline. */
    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        return info != null && info.isConnected();
    }
}
