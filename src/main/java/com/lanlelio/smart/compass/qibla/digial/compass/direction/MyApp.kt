/*
 * Serves as the application object: it builds the Hilt singleton component through an
 * ApplicationComponentManager, takes AppPrefs and the AppOpenAdObserver from it in onCreate, and
 * wraps the base context in the saved language first. applyNightMode writes its choice into
 * AppPrefs.isAppTheme and AdUtils.isLoading, so it needs AppPrefs injected. The lifecycle hooks
 * keep currentActivity and the AppFlags values current. The companion's appContext, set at the end
 * of onCreate, is what launchBackgroundTask depends on.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction

import a9.LocaleHelper
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.di.BackgroundTask
import app.di.MyAppGeneratedInjector
import app.di.SingletonComponentImpl
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdActivity
import androidx.multidex.MultiDex
import ads.ConsentManager
import app.ads.AdUtils
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.openad.AppOpenAdObserver
import java.util.Locale
import app.prefs.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t5.ComponentFactory

/**
 * Activity lifecycle hooks only update currentActivity and the AppFlags flags; created, stopped and
 * save-state events are ignored.
 */
class MyApp : Application(), Application.ActivityLifecycleCallbacks, GeneratedComponentManager<Any> {

    var isDebugMode: Boolean = false
    /**
     * Filled by injectIfNeeded; reading it or appController before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharePreference: AppPrefs
    lateinit var appController: AppOpenAdObserver
    var isAdsReady: Boolean = false
    var isAppInForeground: Boolean = false
    var themeApplied: Boolean = false
    /**
     * Set on start and resume and cleared when any activity is destroyed, so it can be null while
     * another activity is still visible.
     */
    var currentActivity: Activity? = null
    var isInitialized: Boolean = false
    var fontsApplied: Boolean = false

    /**
     * Reads the language from the SharedPreferences file named by the app_name string, key
     * "Language", falling back to the device language when the key or its value is missing, and
     * attaches a context localized to it.
     */
    override fun attachBaseContext(base: Context?) {
        MultiDex.install(base)
        if (base != null) {
            val language: String = base.getSharedPreferences(
                base.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getString("Language", Locale.getDefault().getLanguage()) ?: Locale.getDefault().getLanguage()
            attachWithMultiDex(LocaleHelper.wrapContext(base, language))
        }else{
            attachWithMultiDex(base)
        }
    }

    /**
     * Calls Application.attachBaseContext directly, then installs MultiDex again on the attached
     * application.
     */
    fun attachWithMultiDex(context: Context?) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    /**
     * With true, the current AdUtils.isLoading value picks the mode on every call; with false,
     * only the first call in the process applies the system uiMode and later ones return early.
     * Either way AdUtils.isLoading ends equal to AppPrefs.isAppTheme.
     */
    fun applyNightMode(isNightMode: Boolean) {
        if (isNightMode) {
            if (AdUtils.isLoading) {
                sharePreference.isAppTheme = true
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
            } else {
                sharePreference.isAppTheme = false
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO)
            }
            themeApplied = true
            AdUtils.isLoading = sharePreference.isAppTheme
            return
        }
        if (themeApplied) return
        themeApplied = true

        // A null anywhere in the chain gives null, which falls to the light branch.
        val nightModeFlags: Int? = resources
            ?.configuration
            ?.uiMode
            ?.and(Configuration.UI_MODE_NIGHT_MASK)

        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            sharePreference.isAppTheme = true
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
        } else {
            sharePreference.isAppTheme = false
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO)
        }

        AdUtils.isLoading = sharePreference.isAppTheme
    }

    var injectorInitialized: Boolean = false

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * Created along with the application; generatedComponent delegates to it.
     */
    val componentManager = ApplicationComponentManager(ComponentFactory(this))

    /**
     * Pulls the singleton component once and keeps its AppPrefs and AppOpenAdObserver; the
     * superclass onCreate runs from here, since onCreate does not call it itself.
     */
    fun injectIfNeeded() {
        if (!injectorInitialized) {
            injectorInitialized = true
            val componentEntryPoint =
                componentManager.generatedComponent() as MyAppGeneratedInjector as SingletonComponentImpl
            sharePreference = componentEntryPoint.appPrefsProvider.get() as AppPrefs
            appController = componentEntryPoint.applyMyAppObserverProvider.get() as AppOpenAdObserver
        }
        super.onCreate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * AppFlags.noAdActivityOnScreen is false while an AdActivity is shown or AdUtils.adIsOnScreen is set.
     */
    override fun onActivityStarted(activity: Activity) {
        AppFlags.activityPaused = false
        currentActivity = activity
        AppFlags.noAdActivityOnScreen = !(activity is AdActivity || AdUtils.adIsOnScreen)
    }

    override fun onActivityResumed(activity: Activity) {
        AppFlags.activityPaused = false
        currentActivity = activity
        // Same update as onActivityStarted, so returning from a pause clears activityPaused again.
        AppFlags.noAdActivityOnScreen = !(activity is AdActivity || AdUtils.adIsOnScreen)
    }

    override fun onActivityPaused(activity: Activity) {
        AppFlags.activityPaused = true
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * Resets all three values whichever activity is destroyed, not only the current one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        AppFlags.noAdActivityOnScreen = true
        AppFlags.activityPaused = false
        currentActivity = null
    }

    override fun onCreate() {
        injectIfNeeded()
        // Set after injection; until then launchBackgroundTask does nothing.
        appContext = applicationContext
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun launchBackgroundTask(consentManager: ConsentManager, coroutineScope: CoroutineScope) {
            appContext?.let { context ->
                if (consentManager.consentInfo.canRequestAds()) {
                    coroutineScope.launch(block = BackgroundTask(context))
                }
            }
        }
    }
}
