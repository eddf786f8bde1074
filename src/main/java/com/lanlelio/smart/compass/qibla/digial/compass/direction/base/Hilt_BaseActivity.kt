/*
 * Does the activity-level Hilt wiring for BaseActivity. A lazily created ActivityComponentManager
 * supplies the component, and inject copies ConsentManager, InternetController and AppPrefs from
 * the application component into BaseActivity once a context exists. The view-model factory and
 * creation extras route view models through Hilt. onCreate passes the creation extras to the
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.base

import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import ads.ConsentManager
import app.ads.InternetController
import app.di.ActivityComponentImpl
import app.prefs.AppPrefs
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_BaseActivity : AppCompatActivity(),
    GeneratedComponentManager<Any> {
    /**
     * Volatile, paired with componentLock for the double-checked creation in componentManager().
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var savedStateHolder: SavedStateHandleHolder? = null
    /**
     * Guards inject so the listener or a subclass call injects only once.
     */
    var isInjected = false

    init {
        // This activity library version neither registers the SavedStateHandle provider nor fills
        // the creation extras that Hilt's view-model factory reads, so it is done here.
        enableSavedStateHandles()
        // Inject as soon as a context is available
        addOnContextAvailableListener(object : OnContextAvailableListener {
            override fun onContextAvailable(context: Context) {
                inject()
            }
        })
    }

    /**
     * Casts this to BaseActivity, so a subclass that is not a BaseActivity throws
     * ClassCastException here; the three fields come from the application component, not an
     * activity-scoped one.
     */
    open fun inject() {
        if (isInjected) {
            return
        }
        isInjected = true
        val activity = this as BaseActivity
        val singletonComponent = (generatedComponent() as ActivityComponentImpl).applicationComponent
        activity.adManager = singletonComponent.consentManagerProvider.get() as ConsentManager
        activity.internetController = singletonComponent.internetControllerProvider.get() as InternetController
        activity.sharePreference = singletonComponent.appPrefsProvider.get() as AppPrefs
    }

    /**
     * Hilt's activity factory wraps the default factory, so Hilt view models are created through
     * it.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Builds a fresh copy on each read, with both owner keys set to this activity.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras(super.defaultViewModelCreationExtras).apply {
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@Hilt_BaseActivity)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@Hilt_BaseActivity)
        }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * The unlocked null check skips the lock once created; the second check inside stops two
     * threads from building two managers.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate comes first because the context-available listener injects during it.
        super.onCreate(savedInstanceState)
        // The holder comes from the retained component behind the activity's component manager.
        savedStateHolder = componentManager().savedStateHandleHolder

        // Hand the activity's creation extras to the holder once
        if (savedStateHolder!!.isInvalid) {
            savedStateHolder!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when onCreate did not reach the holder assignment.
        if (savedStateHolder != null) {
            savedStateHolder!!.clear()
        }
    }
}
