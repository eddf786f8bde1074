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
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PermissionDialogBinding {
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
