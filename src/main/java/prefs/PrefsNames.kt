/*
 * Turns the stored purchase flag into a stream: readFlag gives the first value, and
 * PreferenceListener pushes a fresh one on every preference change.
 */
package prefs

import android.content.SharedPreferences
import app.prefs.AppPrefs
import kotlinx.coroutines.channels.ProducerScope

/** The app's preferences as SuspendBlockContinuation's premium-state flow (kind 4) reads them. */
typealias PreferenceStore = AppPrefs

/** The premium flag the flow sends: the purchase state. */
fun AppPrefs.readFlag(): Boolean = isAppPurchased()

/**
 * Sends the premium flag again whenever a preference changes, read from the same
 * "isAppPurchased" entry AppPrefs.isAppPurchased reads.
 */
class PreferenceListener(private val producer: ProducerScope<Any?>) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Any key change sends the flag again, even one unrelated to purchases, so collectors can
        // see repeated equal values. trySend drops the value rather than suspending when the
        // channel cannot take it.
        producer.trySend(sharedPreferences.getBoolean("isAppPurchased", false))
    }
}
