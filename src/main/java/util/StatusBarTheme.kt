/*
 * A View extension that themes the status bar from a screen's root view, and makes no call when
 * the activity is null.
 */
package util

import android.app.Activity
import android.view.View
import app.ads.AdUtils

/**
 * Colours the status bar for the screen whose root this is (AdUtils.applyStatusBarTheme); with no
 * activity (fragment detached) there is no window to colour.
 */
fun View.applyStatusBarTheme(activity: Activity?) {
    AdUtils.applyStatusBarTheme(this, activity ?: return)
}
