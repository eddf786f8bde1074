/*
 * Adds MainActivity's own injection on top of the banner activity's. inject runs only once. It
 * first lets the superclass inject its fields. It then takes the Remote Config fetcher and the
 * coroutine scope from the application-wide component, and builds the network monitor from the
 * activity component.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction

import app.ads.RemoteConfigManager
import app.di.ActivityComponentImpl
import app.di.ActivityContextCallback
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.bannerAds.BaseBannerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Hilt injection layer of MainActivity: besides the banner activity's fields it hands MainActivity
 * the Remote Config fetcher, the network monitor and the app scope.
 */
abstract class Hilt_MainActivity : BaseBannerActivity() {
    /**
     * Set only after super.inject has run, so any later call returns at once without injecting
     * anything twice.
     */
    private var injectedMain = false

    init {
        // Context-available listeners are dispatched during onCreate, before the activity's own
        // setup code runs.
        addOnContextAvailableListener(ActivityContextCallback(this, 0))
    }

    override fun inject() {
        if (injectedMain) return
        super.inject()
        injectedMain = true
        val activityComponent = generatedComponent() as ActivityComponentImpl
        val singletonComponent = activityComponent.applicationComponent
        val activity = this as MainActivity
        // Each cast throws ClassCastException if a provider returns some other type.
        activity.fireBaseFetch = singletonComponent.fireBaseFetchProvider.get() as RemoteConfigManager
        activity.coroutineScope = singletonComponent.coroutineScopeProvider.get() as CoroutineScope
        activity.mNetworkMonitorImp = activityComponent.createConnectivityHelper()
    }
}
