/*
 * Dialog button listener that dismisses the dialog whatever action code or button it gets.
 */
package app.ads

import android.content.DialogInterface

class DialogDismissListener(private val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

}
