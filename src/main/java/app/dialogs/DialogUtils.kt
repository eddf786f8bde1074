/*
 * Keeps one shared loading dialog that any caller builds, shows or clears through either property
 * name.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * The one loading dialog shown while a full-screen ad loads or is about to show. Every ad
 * controller and MainActivity read and clear the same [dialog], so whoever dismisses it first also
 * forgets it.
 */
object DialogUtils {
    @JvmField
    var dialog: Dialog? = null

    /** The same dialog under the name the interstitial and reward code use. */
    var loadingDialog: Dialog?
        get() = dialog
        set(value) {
            // The setter writes the same field, so clearing loadingDialog also clears dialog.
            dialog = value
        }

    /** Builds a fresh, non-cancelable dialog holding a spinner; the previous one is dropped. */
    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        dialog = Dialog(activity).apply {
            // Must come before setContentView; Android rejects window feature requests after
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            // Back press and outside taps cannot close it, so only code dismisses it.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @JvmStatic
    fun prepareLoadingDialog(activity: Activity) = createLoadingDialog(activity)

    /** Shows the dialog built by [createLoadingDialog], unless the activity is going away. */
    @JvmStatic
    fun showLoadingDialog(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Does nothing while the field is null, and skips show() when already visible.
        dialog?.let { if (!it.isShowing) it.show() }
    }
}
