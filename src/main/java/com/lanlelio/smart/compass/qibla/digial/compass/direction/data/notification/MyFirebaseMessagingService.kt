package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        var counter = 0
    }

    /**
     * Any failure is swallowed, including a missing "app_url" or one shorter than the prefix. The
     * view intent is started only when the package named in the URL is absent or disabled.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            val params = message.data
            if (params.isNotEmpty()) {
                // The package name follows the fixed 46-character store URL prefix.
                val referralData: String = params["app_url"]!!.substring(46)
                if (!getApplicationInfo(referralData)) {
                    CoroutineScope(Dispatchers.Main).launch {
                        val url = params["app_url"]
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Restricts the view intent to the store app package, so no app chooser is
                        // shown.
                        intent.setPackage("com.android.vending")
                        // Needed to start an activity from a service context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@MyFirebaseMessagingService.startActivity(intent)
                    }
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
