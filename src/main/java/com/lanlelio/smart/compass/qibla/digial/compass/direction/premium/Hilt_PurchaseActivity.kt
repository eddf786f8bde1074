/*
 * Supplies PurchaseActivity with its dependencies. Construction registers a context-available
 * listener. inject, which runs only once, fills the activity's consent manager, internet
 * controller and preferences from the application component. It then builds the presenter from
 * those preferences.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.premium

import app.ads.InternetController
import app.common.RepositoryFactory
import ads.ConsentManager
import app.data.ScreenController
import app.di.ActivityComponentImpl
import app.di.ActivityContextCallback
import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity

abstract class Hilt_PurchaseActivity : BaseActivity() {

    /**
     * Set on the first inject call, so any later call returns without replacing the fields.
     */
    private var injected = false

    init {
        addOnContextAvailableListener(
            ActivityContextCallback(this, 5)
        )
    }

    final override fun inject() {
        if (injected) return
        injected = true

        val generatedComponent = generatedComponent()
        // The cast means this base class only works as the superclass of PurchaseActivity.
        val activity = this as PurchaseActivity

        val activityImpl = generatedComponent as ActivityComponentImpl
        val appComponent = activityImpl.applicationComponent

        activity.adManager = appComponent.consentManagerProvider.get() as ConsentManager
        activity.internetController =
            appComponent.internetControllerProvider.get() as InternetController
        activity.sharePreference =
            appComponent.appPrefsProvider.get() as AppPrefs

        // The presenter is built after sharePreference is assigned, because ScreenController reads
        // that field.
        activity.presenter = RepositoryFactory(
            ScreenController(activity.sharePreference),
            1
        )
    }

    /**
     * Calling initViews closes the screen at once; PurchaseActivity keeps this behaviour because
     * it does not override it.
     */
    override fun initViews() {
        finish()
    }
}
