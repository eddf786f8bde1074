/*
 * Writes one boolean under the given key. apply() updates the in-memory preferences at once and
 * writes to disk in the background.
 */
package com.applovin.impl.mediation.ads

import android.content.SharedPreferences

/** The app's own helper (not AppLovin): stores one boolean preference. */
object e_2 {
    @JvmStatic
    fun u(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
