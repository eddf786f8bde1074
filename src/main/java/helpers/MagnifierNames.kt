/*
 * Top-level names that forward to AdUtils; nothing is stored here, so every read and write reaches
 * AdUtils's shared state.
 */
package helpers

import android.app.Activity
import android.view.View
import app.ads.AdUtils

/*
 * The names the magnifier screen uses for AdUtils members.
 */

/** The accent colour the sliders are tinted with. */
val colorList: Int
    get() = AdUtils.clickCount

/** True while the capture result is showing. */
var shown: Boolean
    get() = AdUtils.shown
    set(value) {
        AdUtils.shown = value
    }

fun applyStatusBarTheme(view: View, activity: Activity) = AdUtils.applyStatusBarTheme(view, activity)
