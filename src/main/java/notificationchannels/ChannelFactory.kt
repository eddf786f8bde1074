/*
 * Builds, but does not register, the channel that push notifications are posted to; it can only be
 * used from API 26 on.
 */
package notificationchannels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The push notifications' channel: id "Vocab App", the id their builder posts to. */
object ChannelFactory {
    /**
     * Id and visible name are the same string, and each call makes a new channel object that the
     * caller must register itself.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel =
        NotificationChannel("Vocab App", "Vocab App", NotificationManager.IMPORTANCE_DEFAULT)
}
