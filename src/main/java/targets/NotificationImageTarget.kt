/*
 * Receives an image loaded by Coil, places it in a notification's custom view, and posts the
 * notification again so the change shows.
 */
package targets

import android.app.NotificationManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import coil.target.Target
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification.MyFirebaseMessagingService

/**
 * Puts a loaded push image into the posted notification: [kind] 0 is the icon, 1 the feature
 * image. The notification is posted again under its id (the latest one) so the image shows.
 */
class NotificationImageTarget(
    private val views: RemoteViews,
    private val manager: NotificationManager,
    private val builder: NotificationCompat.Builder,
    private val kind: Int
) : Target {
    override fun onSuccess(result: Drawable) {
        // Only bitmap drawables are used; any other drawable is ignored and the notification stays
        // as it was.
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: return
        // kind 0 fills the icon view; any other value, not just 1, fills the feature image.
        views.setImageViewBitmap(if (kind == 0) R.id.iv_icon else R.id.iv_feature, bitmap)
        // Posting under the same id replaces the shown notification rather than adding another.
        manager.notify(MyFirebaseMessagingService.notificationId, builder.build())
    }
}
