/*
 * Feeds MyFirebaseMessagingService a data message and inspects what appears in the shadow
 * NotificationManager. deliver creates the service with Robolectric, calls onMessageReceived
 * directly with the app_url, title, short_desc and long_desc_ keys, then lets the looper run. The
 * posted notification uses a custom RemoteViews layout, which the first test inflates to read its
 * three texts before checking the link its tap opens. If the linked package is installed and
 * enabled, nothing is posted at all.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.push

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push data message delivered to the app's messaging service, as Firebase hands it on. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each read returns the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Only the package in app_url changes between tests. The other three texts are the same fixed
     * values every time.
     */
    private fun deliver(packageName: String) {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("x").addData("app_url", "https://play.google.com/store/apps/details?id=$packageName")
                .addData("title", "New app").addData("short_desc", "Short text").addData("long_desc_", "The long text").build()
        )
        AppDriver.idle(500)
    }

    @Test
    fun aMessagePostsTheNotificationWhoseTapOpensTheStoreLink() {
        deliver("com.example.other")
        val notification = notifications.single()
        // apply inflates the RemoteViews into real views under a throwaway FrameLayout, so their
        // text can be read like any layout.
        val views = notification.contentView.apply(context, FrameLayout(context))
        assertEquals("New app", views.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Short text", views.findViewById<TextView>(R.id.tv_short_desc).text.toString())
        assertEquals("The long text", views.findViewById<TextView>(R.id.tv_long_desc).text.toString())
        // savedIntent is the Intent wrapped inside the notification's PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", tap.dataString)
    }

    @Test
    fun aMessageForAnInstalledEnabledAppPostsNothing() {
        // An ApplicationInfo with enabled true makes the package count as installed and enabled
        // for the service's check.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.installed"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.installed"; enabled = true }
        })
        deliver("com.example.installed")
        assertEquals(0, notifications.size)
    }
}
