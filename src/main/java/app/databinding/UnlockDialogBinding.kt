/*
 * Inflates the unlock dialog's layout on its own and finds its five child views, giving the dialog
 * code typed access to them.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * View binding of the locked-item dialog (layout dialog_unlock): its title and message, and the
 * close, watch-ad and premium buttons.
 */
class UnlockDialogBinding(
    val root: ConstraintLayout,
    val titleText: MaterialTextView,
    val messageText: MaterialTextView,
    val closeButton: ShapeableImageView,
    val watchAdButton: ShapeableImageView,
    val premiumButton: ShapeableImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UnlockDialogBinding {
            // Null parent and false attach: the view stays detached until a dialog sets it as
            // content; the cast requires the layout's root to be a ConstraintLayout.
            val root = inflater.inflate(R.layout.dialog_unlock, null, false) as ConstraintLayout
            // Each lookup is cast to its parameter's type, so the IDs must exist with matching
            // view classes.
            return UnlockDialogBinding(
                root,
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.messageText),
                root.findViewById(R.id.closeButton),
                root.findViewById(R.id.watchAdButton),
                root.findViewById(R.id.premiumButton)
            )
        }
    }
}
