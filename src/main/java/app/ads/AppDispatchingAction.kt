package app.ads

import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import ads.SplashAdManager
import com.google.android.gms.location.LocationCallback
import network.ConnectionCallback
import network.NetworkObserver
import prefs.AppPreferences
import prefs.PreferenceListener

/**
 * The app's kinds of DispatchingAction.kt, built in its place: that file merges them with
 * kotlinx-serialization, Navigation, OkHttp and CameraX internals (library), so it stays out of the
 * build. Kind 1 re-shows the splash interstitial after a pause; kinds 0, 5 and 12 are the cleanups of
 * the location, preference and network flows (SuspendBlockContinuation's CleanupAction). Kinds 9
 * and 10 (magnifier back press, morse transmit toggle) are created by no code and stay in the
 * original file only.
 */
class DispatchingAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                (first as SplashAdManager).showSplash(second as FragmentActivity)
                return Unit
            }

            0 -> {
                val ref = first as kotlin.jvm.internal.Ref.ObjectRef<*>
                val tracker = second as LocationTracker

                // A null callback removes nothing. Exceptions from removal are swallowed.
                try {
                    val callback: Any? = ref.element
                    callback?.let { tracker.fusedLocationClient.removeLocationUpdates(it as LocationCallback) }
                } catch (e: Exception) {
                }

                return Unit
            }

            5 -> {
                val preferences = first as AppPreferences
                val listener = second as PreferenceListener

                (preferences.preferences as SharedPreferences).unregisterOnSharedPreferenceChangeListener(listener)
                return Unit
            }

            else -> {
                // Kind 12.
                val observer = first as NetworkObserver
                val callback = second as ConnectionCallback

                (observer.connectivityManager as ConnectivityManager).unregisterNetworkCallback(callback)
                return Unit
            }
        }
    }
}
