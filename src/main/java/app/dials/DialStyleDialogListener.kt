/*
 * Dismisses the dial fragment's dialog on any click and, for kind 2 only, opens the purchase
 * screen; any other kind only closes.
 */
package app.dials

import android.content.Intent
import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment

/**
 * The dial unlock dialog's buttons: [kind] 1 closes the dialog, 2 closes it and opens the
 * purchase screen, as the background unlock dialog's premium button does.
 */
class DialStyleDialogListener(private val fragment: DialStyleFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dialog?.dismiss()
        if (kind == 2) {
            // requireActivity throws if the fragment is detached by click time.
            fragment.startActivity(Intent(fragment.requireActivity(), PurchaseActivity::class.java))
        }
    }
}
