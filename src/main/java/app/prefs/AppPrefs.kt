/*
 * Reads and writes app settings in one SharedPreferences: the theme flag, name, language, purchase
 * and ad-removal state, rewarded unlock lists and bubble position. preferences is lateinit, so it
 * must be set before any accessor runs.
 */
package app.prefs

import android.content.SharedPreferences
import com.applovin.impl.mediation.ads.e_2

class AppPrefs {
    /** The dark theme flag; MyApp and BaseActivity read and write it as a property. */
    var isAppTheme: Boolean
        get() = preferences.getBoolean("AppTheme", false)
        set(isDarkTheme) = e_2.u(preferences, "AppTheme", isDarkTheme)

    fun setDarkMode(isDarkTheme: Boolean) {
        isAppTheme = isDarkTheme
    }

    fun setName(lang: String?) {
        val editor = preferences.edit()
        editor.putString("Name", lang)
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        editor.apply()
    }

    fun setLanguage(lang: String?) {
        val editor = preferences.edit()
        editor.putString("Language", lang)
        editor.apply()
    }

    fun setAppPurchased(isPurchased: Boolean) {
        e_2.u(preferences, "isAppPurchased", isPurchased)
    }

    /**
     * IDs are kept as one comma-separated string; with "3,12", id 12 matches the token "12" and
     * returns true, while id 1 returns false because only whole tokens match.
     */
    fun isUserPurchasedDialer(id: Int): Boolean {
        val purchaseList = preferences.getString("IS_USER_PURCHASE_DIALER_FROM_REWARDED", "")
        val purchaseIdList = purchaseList?.split(",") ?: emptyList()

        if (purchaseIdList.isNotEmpty()) {
            return purchaseIdList.find { it == id.toString() } != null
        }
        return false
    }


    /**
     * Same token lookup with string IDs; a null id never equals a token from split.
     */
    fun isUserPurchasedBackground(id: String?): Boolean {
        val purchaseList =
            preferences.getString("IS_USER_PURCHASE_BACKGROUND_FROM_REWARDED", "")
        val purchaseIdList = purchaseList?.split(",") ?: emptyList()

        if (purchaseIdList.isNotEmpty()) {
            return purchaseIdList.find { it == id } != null
        }
        return false
    }

    /**
     * Either stored flag counts, so a purchased app is also treated as ad-free.
     */
    val isAdsRemoved: Boolean
        get() = preferences.getBoolean("isAdsRemovedAlready", false) || isAppPurchased()

    fun isAdFree(): Boolean = isAdsRemoved

    /** The call form of [isAdsRemoved] that the ad controllers use. */
    @JvmName("isAdsRemovedNow")
    fun isAdsRemoved(): Boolean = isAdsRemoved

    fun isPremium(): Boolean = isAppPurchased()


    fun isAppPurchased(): Boolean {
        return preferences.getBoolean("isAppPurchased", false)
    }


    /**
     * This is 0 when no position has been stored.
     */
    val bubblePosition: Int
        get() = preferences.getInt("BubblePos", 0)


    lateinit var preferences: SharedPreferences

    /** [preferences] under the name the settings switches and the premium-state listener use. */
    val sharedPreferences: SharedPreferences get() = preferences
}
