package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification

import android.content.pm.PackageManager
import androidx.lifecycle.k_2

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        var notificationId = 0
    }

    /**
     * Any failure is swallowed, including a missing "app_url" or one shorter than the prefix. The
     * notification is posted only when the package named in the URL is absent or disabled.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            val params = message.data
            if (params.isNotEmpty()) {
                // The package name follows the fixed 46-character store URL prefix.
                val referralData: String = params["app_url"]!!.substring(46)
                if (!getApplicationInfo(referralData)) {
                    // A service may not start an activity from the background (Android 10+), so the
                    // message ends in a notification whose tap opens app_url.
                    CoroutineScope(Dispatchers.Main).launch(block = k_2<Unit>(this, params, null, 14))
                }
            }
        } catch (_: Exception) {
        }

    }

    /**
     * Returns false for both an uninstalled package and a disabled one.
     */
    private fun getApplicationInfo(packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}
