/*
 * Wraps the inflated location-permission layout so callers reach its close icon, picture, message
 * and grant button as typed properties. The companion's inflate builds the root and looks up each
 * view once. The second set of getters returns those same view objects under other names, so both
 * name sets always point at one view.
 */
package dialog

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Holds the location-permission dialog's views (layout dialog_permission). */
class PermissionDialogBinding(
    val root: View,
    val closeIv: ShapeableImageView,
    val iconIv: ShapeableImageView,
    val messageTv: MaterialTextView,
    val grantBtn: MaterialButton,
) {
    /** The names the weather screen reads the same views by (as dialogbinding.DialogLocationPermissionBinding). */
    val closeButton: View get() = closeIv
    val permissionImage: ShapeableImageView get() = iconIv
    val messageText: MaterialTextView get() = messageTv
    val allowButton: View get() = grantBtn

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PermissionDialogBinding {
            // Inflated with a null parent and attach set to false, so the root is left unattached
            // for whoever shows it to add; every id below must exist in this layout.
            val root = inflater.inflate(R.layout.dialog_permission, null, false)
            return PermissionDialogBinding(
                root,
                root.findViewById(R.id.closeIv),
                root.findViewById(R.id.iconIv),
                root.findViewById(R.id.messageTv),
                root.findViewById(R.id.grantBtn),
            )
        }
    }
}
