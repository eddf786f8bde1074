/*
 * Shows a one-button dialog saying no compass sensor is present and remembers the last dialog
 * shown in one shared field. Every show entry point leads into showNoSensorDialog, which builds,
 * stores and shows the dialog and then tints its button. The alias properties read and write that
 * same field, so a screen can dismiss whatever dialog is current under any of those names.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * The "no compass sensor" dialog of the compass screens. One [dialog] is kept so each screen can
 * dismiss it when its view goes; the other names are the ones the screens of other versions use.
 */
object DialogUtils {
    /**
     * Holds only the latest dialog; a second show overwrites it without dismissing the first.
     */
    @JvmField
    var dialog: Dialog? = null

    /** Shows the dialog with its button in [color] (the app's accent colour). */
    @JvmStatic
    fun showNoSensorDialog(activity: Activity, color: Int) {
        // A dialog cannot be attached to a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val alert = MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.no_compass_sensor)
            .setPositiveButton(R.string.ok) { shown, _ -> shown.dismiss() }
            .create()
        dialog = alert
        alert.show()
        // The button exists only once the dialog is shown, so the tint has to come after show();
        // the safe call skips tinting when getButton gives null.
        alert.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
    }

    var sensorDialog: Dialog?
        get() = dialog
        set(value) {
            dialog = value
        }

    var currentDialog: Dialog?
        get() = dialog
        set(value) {
            dialog = value
        }

    @JvmStatic
    fun showSensorDialog(activity: Activity, color: Int) = showNoSensorDialog(activity, color)

    @JvmStatic
    fun showSensorNotSupportedDialog(activity: Activity, color: Int) = showNoSensorDialog(activity, color)

    @JvmStatic
    fun show(activity: Activity, color: Int) = showNoSensorDialog(activity, color)

    @JvmStatic
    fun showDialog(activity: Activity, color: Int) = showNoSensorDialog(activity, color)

    /** The name the Qibla distance page uses; without an activity there is nothing to show. */
    @JvmStatic
    fun tint(activity: Activity?, color: Int) {
        if (activity != null) showNoSensorDialog(activity, color)
    }
}
