package home.actions

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

import app.callbacks2.LambdaDispatcher
import app.ui.PremiumStateCollector


import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest


suspend fun requestAppUpdate(fragment: HomeFragment) {
    delay(1000L)
    val context: Context = fragment.hostActivity()
    val appUpdateManager = AppUpdateManagerFactory.create(context)
    // Stored on the fragment before the request so AppUpdateHandler can complete the update and
    // the listener can be unregistered when the screen goes.
    fragment.appUpdateManager = appUpdateManager
    fragment.listenerRegistry = appUpdateManager

    val launcher = LambdaDispatcher(fragment, 17)

    // Only success is handled; a failed task is dropped silently.
    appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> launcher.invoke(info) }

}


/**
 * Collection runs only while STARTED, and collectLatest cancels work on an older value when a
 * newer one arrives.
 */
@Suppress("UNCHECKED_CAST")
suspend fun observeLevelMeter(fragment1: HomeFragment){

    fragment1.homeViewModel.state
        .flowWithLifecycle(fragment1.lifecycle, Lifecycle.State.STARTED)
        .collectLatest(
            PremiumStateCollector(fragment1, 6)
        )

}
