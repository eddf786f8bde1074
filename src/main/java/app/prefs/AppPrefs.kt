package app.prefs

import android.content.SharedPreferences
import com.applovin.impl.mediation.ads.e_2

class AppPrefs {
    fun setAppTheme(isDarkTheme: Boolean) {
        e_2.u(prefs, "AppTheme", isDarkTheme)
    }

    fun setName(lang: String?) {
        val editor = prefs.edit()
        editor.putString("Name", lang)
        editor.apply()
    }

    fun setLanguage(lang: String?) {
        val editor = prefs.edit()
        editor.putString("Language", lang)
        editor.apply()
    }

    fun setAppPurchased(isPurchased: Boolean) {
        e_2.u(prefs, "isAppPurchased", isPurchased)
    }

    /**
     * Ids are kept as one comma-separated string. An unset key gives the list [""], so the
     * emptiness check still passes and no id text matches.
     */
    fun isUserPurchasedDialer(id: Int): Boolean {
        val purchaseList = prefs.getString("IS_USER_PURCHASE_DIALER_FROM_REWARDED", "")
        val purchaseIdList = purchaseList?.split(",") ?: emptyList()

        if (purchaseIdList.isNotEmpty()) {
            return purchaseIdList.find { it == id.toString() } != null
        }
        return false
    }


    /**
     * A null id never matches, because every split element is a non-null string.
     */
    fun isUserPurchasedBackground(id: String?): Boolean {
        val purchaseList =
            prefs.getString("IS_USER_PURCHASE_BACKGROUND_FROM_REWARDED", "")
        val purchaseIdList = purchaseList?.split(",") ?: emptyList()

        if (purchaseIdList.isNotEmpty()) {
            return purchaseIdList.find { it == id } != null
        }
        return false
    }

    fun isAppTheme(): Boolean {
        return prefs.getBoolean("AppTheme", false)
    }

    fun isAdsRemoved(): Boolean {
        // A purchase also counts as ads removed.
        return prefs.getBoolean("isAdsRemovedAlready", false) || isAppPurchased()
    }


    fun isAppPurchased(): Boolean {
        return prefs.getBoolean("isAppPurchased", false)
    }


    fun getBubblePosition(): Int {
        return prefs.getInt("BubblePos", 0)
    }


    /**
     * This must be assigned before any method runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
}
