package com.lanlelio.smart.compass.qibla.digial.compass.direction.base

import a9.ViewModelFactoryInfo
import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.b_2
import viewmodel.creation.f_2
import c2.SavedStateHolder
import app.di.ActivityComponentImpl
import ee.HiltViewModelFactory
import ee.ViewModelEntryPoint
import fe.ActivityComponentManager
import fe.d_2
import he.GeneratedComponentManager
import ie.ViewModelFactoryModule
import java.util.Objects
import app.location.ActivityEntryPoint
import la.ContextUtils
import z5.DialogUtils

abstract class Hilt_BaseActivity : AppCompatActivity(),
    GeneratedComponentManager {
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var savedStateHolder: SavedStateHolder? = null
    var isInjected = false

    /**
     * Context-available listeners run inside ComponentActivity.onCreate, so the injected fields
     * are set before BaseActivity reads them after super.onCreate.
     */
    init {
        // Inject as soon as a context is available
        addOnContextAvailableListener(object : OnContextAvailableListener {
            override fun onContextAvailable(context: Context) {
                inject()
            }
        })
    }

    /**
     * Injects at most once per instance. The cast below requires every subclass to extend
     * BaseActivity.
     */
    open fun inject() {
        if (isInjected) {
            return
        }
        isInjected = true
        val entryPoint = generatedComponent() as ActivityEntryPoint
        val activity = this as BaseActivity
        val singletonComponent = (entryPoint as ActivityComponentImpl).applicationComponent
        activity.adManager = singletonComponent.providesConsentManagerProvider.get()
        activity.internetController = singletonComponent.privesInternetControllerProvider.get()
        activity.sharePreference = singletonComponent.providesAppDataStoreProvider.get()
    }

    /**
     * Wraps the default factory so ViewModels can come from the component, with the default
     * factory as fallback.
     */
    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()

        val entryPoint: ViewModelEntryPoint =
            DialogUtils.findEntryPoint<ViewModelEntryPoint>(
                this, ViewModelEntryPoint::class.java
            )
        val viewModelCreator: b_2 =
            (entryPoint as ActivityComponentImpl).createViewModelFactory()
        return HiltViewModelFactory(
            viewModelCreator.b as ViewModelFactoryModule,
            Objects.requireNonNull(factory),
            viewModelCreator.c as ViewModelFactoryInfo
        )
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: componentManager is volatile, and the lock ensures only one manager
     * is created even if two threads call this at once.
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
        super.onCreate(savedInstanceState)
        val retainedManager = componentManager().activity as ActivityComponentManager
        val factory = ActivityComponentManager.createFactory(
            retainedManager.application,
            retainedManager.activity as Hilt_BaseActivity
        )
        // The holder comes from the component obtained through the activity's component manager.
        val component = factory.create(d_2::class) as d_2
        savedStateHolder = component.c

        // Hand the activity's creation extras to the holder once
        if (savedStateHolder!!.creationExtras == null) {
            val defaultViewModelCreationExtras = this.defaultViewModelCreationExtras
            ContextUtils.checkOwner(
                savedStateHolder!!.owner,
                "setExtras should only be called for an Activity that extends ComponentActivity"
            )
            savedStateHolder!!.creationExtras = defaultViewModelCreationExtras as f_2
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (savedStateHolder != null) {
            // Clearing the extras keeps the holder from referencing this activity's extras after
            // it is destroyed.
            savedStateHolder!!.creationExtras = null
        }
    }
}
