/*
 * Reads DialogUtils.dialog again on every access, so callers get whatever loading dialog is
 * current, or null.
 */
package camera.image

import android.app.Dialog
import app.dialogs.DialogUtils

/** The app-open ad's loading dialog: the one loading dialog every ad controller shares. */
object AppOpenAdUtil {
    val loadingDialog: Dialog? get() = DialogUtils.dialog
}
