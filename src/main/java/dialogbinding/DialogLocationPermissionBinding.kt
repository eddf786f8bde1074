package dialogbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Hand-made binding of R.layout.dialog_permission as the weather screen's location dialog reads
 * it: close button, picture, message and the allow button.
 */
class DialogLocationPermissionBinding(
    val root: View,
    @JvmField val closeButton: View,
    @JvmField val permissionImage: ImageView,
    @JvmField val messageText: TextView,
    @JvmField val allowButton: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogLocationPermissionBinding {
            val root = inflater.inflate(R.layout.dialog_permission, null, false)
            return DialogLocationPermissionBinding(
                root,
                root.findViewById(R.id.closeIv),
                root.findViewById(R.id.iconIv),
                root.findViewById(R.id.messageTv),
                root.findViewById(R.id.grantBtn),
            )
        }
    }
}
