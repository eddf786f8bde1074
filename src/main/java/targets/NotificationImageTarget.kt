package targets

import android.app.NotificationManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import coil.target.Target
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Puts a loaded push image into the posted notification: [kind] 0 is the icon, 1 the feature
 * image. The notification is posted again under the same [id] so the image shows.
 */
class NotificationImageTarget(
    private val views: RemoteViews,
    private val manager: NotificationManager,
    private val builder: NotificationCompat.Builder,
    private val kind: Int,
    private val id: Int
) : Target {
    override fun onSuccess(result: Drawable) {
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: return
        views.setImageViewBitmap(if (kind == 0) R.id.iv_icon else R.id.iv_feature, bitmap)
        manager.notify(id, builder.build())
    }
}
