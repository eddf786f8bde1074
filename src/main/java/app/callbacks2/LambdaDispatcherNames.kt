/*
 * Extension aliases that let LambdaDispatcher's branches name preferences and screen members by
 * the names they use; each one reads or writes the underlying member directly, so no state lives
 * here.
 */
package app.callbacks2

import android.app.Dialog
import app.location.BaseAdFragment
import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment

/*
 * The names LambdaDispatcher's branches use for members that the screens and AppPrefs hold under
 * other names, so the branches read as they were written.
 */

/** A background unlocked by a rewarded ad (kind 4). */
internal fun AppPrefs.isBackgroundUnlocked(name: String): Boolean = isUserPurchasedBackground(name)

/** A dial style unlocked by a rewarded ad (kind 15). */
internal fun AppPrefs.isDialUnlocked(index: Int): Boolean = isUserPurchasedDialer(index)

/** The dark theme flag (kind 25 picks the rate-us image by it). */
internal fun AppPrefs.isNightMode(): Boolean = isAppTheme

/** The screen's interstitial manager provider (kinds 4 and 15). */
internal fun BaseAdFragment.adManagerProvider() = showInterstitial

/** The dial screen's unlock dialog, which its close and premium buttons dismiss (kind 15). */
internal var DialStyleFragment.unlockDialog: Dialog?
    get() = dialog
    set(value) {
        // Writes the fragment's own dialog field, so a dialog stored under either name is the one
        // DialStyleDialogListener dismisses.
        dialog = value
    }
