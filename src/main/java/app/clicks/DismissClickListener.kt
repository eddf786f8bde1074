/*
 * Dismisses the dialog it was built with whenever the bound view is clicked; the clicked view is
 * ignored.
 */
package app.clicks

import android.app.Dialog
import android.view.View

/** Closes [dialog] on a click (the rate-us dialog's cancel icon). [kind] is the call site's tag. */
class DismissClickListener(private val dialog: Dialog, @Suppress("unused") private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
