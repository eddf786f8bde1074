/*
 * Gives ad-aware screens a shared base that builds a Hilt fragment component on first use, wraps
 * the fragment's context with it and copies singleton services into the injected fields on attach.
 * The lifecycle order matters. onAttach wraps the context and fills the fields. onCreate records
 * the host activity and stores a highlight colour from preferences. onViewCreated may start a
 * consent request on every screen except the splash. Many members are extra names that return the
 * same few fields. Navigation lookup, back-press callbacks, the keep-screen-on observer and banner
 * loading are thin helpers over activityContext and the view lifecycle.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import ads.ConsentManager
import app.di.FragmentComponentImpl
import ads.interstitial.InterstitialManager
import ads.interstitial.InterstitialSingleController
import ads.interstitial.InterstitialSplashController
import dagger.Lazy
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.openad.AppOpenAdManager
import app.prefs.AppPrefs
import app.ads.AdUtils
import app.ads.BannerAdHelper
import app.ads.InternetController
import ui.viewmodel.ViewModelHolder

/**
 * Base for ad-aware screens. Field injection runs from onAttach, and activityContext is set in
 * onCreate, so helpers that use it must not run before onCreate.
 *
 * It is the one Hilt base of every screen: it holds the fragment component and the context
 * wrapper and fills the common fields once; the screen bases fill their own fields after it.
 */
abstract class BaseAdFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * These fields are filled by injectFields from the singleton component, not by a generated
     * member injector. Reading any of them before onAttach throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var sharePreference: AppPrefs
    /**
     * This is held as a dagger Lazy made by DoubleCheck, so the provider is asked for an
     * InterstitialManager at most once, on the first get().
     */
    @Inject lateinit var showInterstitial: Lazy<InterstitialManager>
    @Inject lateinit var internetController: InternetController
    @Inject lateinit var googleMobileAdsConsentManager: ConsentManager
    @Inject lateinit var interstitialSplashController: InterstitialSplashController
    @Inject lateinit var splashOpenAdController: AppOpenAdManager
    /**
     * Despite its name, this holds the InterstitialSingleController; interstitialSingleController
     * below returns the same object.
     */
    @Inject lateinit var appOpenAdController: InterstitialSingleController
    @Inject lateinit var appScope: CoroutineScope
    /**
     * LocationPermissionFragment's dialogs and LocationResultCallback's resolution step also read
     * this value.
     */
    lateinit var activityContext: FragmentActivity
    /**
     * onViewCreated compares this value with "SplashFragment" to skip the consent request; screens
     * set it directly or through screenName.
     */
    var screenTag: String = ""

    /**
     * ensureContextWrapper creates this once and getContext returns it, so callers get the
     * component-backed context instead of the plain host.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * This comes from Hilt's get-context flag. When it is true, getContext keeps returning the
     * wrapper even after the base context is gone.
     */
    var contextInjected = false
    /**
     * This flag guards injectFields. One attach runs both onAttach overloads, and the second call
     * must not rebuild the fields.
     */
    var injected = false

    companion object {
        /**
         * This can still throw: it defers to findNavController, which throws when the fragment is
         * added but no controller is found. It returns null only when the fragment is not added or
         * has no activity.
         */
        @JvmStatic
        fun findNavControllerOrNull(fragment: Fragment): NavController? = findNavController(fragment)

        // Walks up the fragment hierarchy looking for a NavHostFragment; null while not attached.
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController? {
            if (fragment.isAdded && fragment.activity != null) {
                // The search checks the fragment itself, then the primary navigation fragment of
                // its manager, then each parent fragment in turn.
                var currentFragment: Fragment? = fragment
                while (currentFragment != null) {
                    if (currentFragment is NavHostFragment) {
                        return currentFragment.navController
                    }
                    // This comes from the manager that holds currentFragment, so it is a sibling
                    // NavHostFragment, not a child.
                    val childFragment = currentFragment.parentFragmentManager.primaryNavigationFragment
                    if (childFragment is NavHostFragment) {
                        return childFragment.navController
                    }
                    currentFragment = currentFragment.parentFragment
                }
                // The view-tree fallback uses Navigation.findNavController, which searches the
                // view and its ancestors for a controller and throws when none is set.
                val view = fragment.view
                if (view != null) {
                    return Navigation.findNavController(view)
                }
                // A dialog fragment without its own view may still sit in a window whose decor
                // view carries the controller.
                val dialogFragment = fragment as? DialogFragment
                val view2 = dialogFragment?.dialog?.window?.decorView
                if (view2 != null) {
                    return Navigation.findNavController(view2)
                }
                // This is reached only when no NavHostFragment was found and there is neither a
                // view nor a dialog window.
                throw IllegalStateException("Fragment $fragment does not have a NavController set")
            }
            // When the fragment is not added or has no activity, the result is null rather than an
            // exception.
            return null
        }
    }

    /**
     * This lock guards the double-checked creation of componentManager in generatedComponent.
     */
    val componentLock = Any()

    /**
     * This field is volatile so that a thread reading it outside the lock sees a fully published
     * manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * The three state checks reduce to "at least CREATED". The action therefore runs for created,
     * started and resumed fragments, but not for INITIALIZED or DESTROYED ones. It is dispatched
     * through activityContext.runOnUiThread, which runs it at once when already on the UI thread.
     */
    fun runIfAttached(fragment: Fragment, action: () -> Unit) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        ) {
            // A created fragment can still be detached or removed from its manager, so both flags
            // are checked before the action is dispatched.
            if (!fragment.isDetached && fragment.isAdded) {
                activityContext.runOnUiThread { action.invoke() }
            }
        }
    }

    /**
     * This applies the same state checks and UI-thread dispatch as runIfAttached.
     */
    fun runWhenAttached(
        fragment: Fragment,
        action: () -> Unit,
    ) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        ) {
            if (!fragment.isDetached && fragment.isAdded) {
                activityContext.runOnUiThread { action.invoke() }
            }
        }
    }

    /**
     * This returns null only when there is no base context and the get-context flag is off;
     * otherwise it returns the wrapper, built on demand. For example, after detach with
     * contextInjected true, callers still receive the wrapper made at attach.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    /**
     * Hilt's factory wraps the default factory, so Hilt view models such as ViewModelHolder can be
     * built through ViewModelProvider(this).
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** The fragment library version here leaves the creation extras Hilt's factory reads empty. */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras(super.defaultViewModelCreationExtras).apply {
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@BaseAdFragment)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@BaseAdFragment)
        }

    init {
        // This runs in the constructor because enableSavedStateHandles must be called while the
        // lifecycle is still INITIALIZED or CREATED.
        enableSavedStateHandles()
    }

    /**
     * This uses double-checked locking: the first caller creates one FragmentComponentManager
     * under componentLock, and later callers read the volatile field without locking.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * For an activity host, super.onAttach(Context) also calls onAttach(Activity), which already
     * wraps and injects. The two calls after it then do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectFields()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating any screen resets this shared flag to false.
        AdUtils.adsEnabled = false
        activityContext = requireActivity()

        // The saved "mColor" index picks an entry of AdUtils.getColors(), and its hexColor string
        // is parsed into an ARGB int stored in AdUtils.clickCount. The permission-denied dialog
        // later uses this value for its positive button. An unset preference gives index 0, the
        // first entry; an index past the end of the list throws.
        AdUtils.clickCount =
            Color.parseColor(AdUtils.getColors()[sharePreference.preferences.getInt("mColor", 0)].hexColor)
        if (sharePreference.isAppTheme) {
            ContextCompat.getColor(activityContext, R.color.black)
        } else {
            ContextCompat.getColor(activityContext, R.color.white)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the Hilt context wrapper as their context.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
        return inflater
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Every screen except the one tagged "SplashFragment" can start a consent request here.
        if (screenTag != "SplashFragment") {
            if (!sharePreference.isAdsRemoved) {
                // The request runs only when ads are not removed, consent does not yet allow ad
                // requests and the device is online. It runs in the view lifecycle scope, so it is
                // cancelled when the view is destroyed.
                if (!googleMobileAdsConsentManager.consentInfo.canRequestAds() && internetController.isConnected()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        googleMobileAdsConsentManager.requestConsent(activityContext)
                    }
                }
            }
        }
    }

    /**
     * This runs once per instance: the flag is set first, then each field is taken from the
     * singleton component. An override that skips super leaves these lateinit fields unset.
     */
    open fun injectFields() {
        if (!injected) {
            injected = true
            // The cast requires generatedComponent to return a FragmentComponentImpl; any other
            // component type throws ClassCastException.
            val singletonComponent = (generatedComponent() as FragmentComponentImpl).singletonComponent

            sharePreference = singletonComponent.appPrefsProvider.get() as AppPrefs
            @Suppress("UNCHECKED_CAST")
            showInterstitial = DoubleCheck.lazy(singletonComponent.interstitialManagerProvider as Provider<InterstitialManager>)
            internetController = singletonComponent.internetControllerProvider.get() as InternetController
            googleMobileAdsConsentManager = singletonComponent.consentManagerProvider.get() as ConsentManager
            interstitialSplashController =
                singletonComponent.interstitialSplashControllerProvider.get() as InterstitialSplashController
            splashOpenAdController = singletonComponent.appOpenAdManagerProvider.get() as AppOpenAdManager
            val cameraProvider = singletonComponent.cameraManagerProvider.get() as CameraManager
            appOpenAdController = singletonComponent.interstitialSingleControllerProvider.get() as InterstitialSingleController
            appScope = singletonComponent.coroutineScopeProvider.get() as CoroutineScope
            // The result is not kept; calling get() only makes the provider create or return its
            // instance.
            singletonComponent.fireBaseFetchProvider.get()
        }
    }

    /**
     * This seeds AdUtils.adLock from the saved "ScreenON" choice, which is false when unset. It
     * then keeps FLAG_KEEP_SCREEN_ON on the activity window in step with adLock while this
     * fragment's view lives. It needs both onCreate (for activityContext) and an existing view,
     * since viewLifecycleOwner throws before onCreateView.
     */
    fun observeScreenOn() {
        AdUtils.adLock.value = sharePreference.preferences.getBoolean("ScreenON", false)
        AdUtils.adLock.observe(viewLifecycleOwner) {
            if (it) {
                activityContext.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activityContext.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * The callback is enabled from the start and is removed when the given fragment's view
     * lifecycle is destroyed. The dispatcher runs the most recently added enabled callback, so the
     * latest registration handles back.
     */
    fun addViewLifecycleCallback(
        fragment: Fragment,
        callback: () -> Unit,
    ) {
        activityContext.onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = callback()
            },
        )
    }

    /**
     * This reads super.getContext() rather than the overridden getContext, which would call back
     * into this method. contextInjected is taken from Hilt's flag for the same base context.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            val base = super.getContext()
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * This rejects an attach to a different activity: once a wrapper exists, the activity found
     * through it must equal the new one, or checkState throws.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureContextWrapper()
        injectFields()
    }

    /** Java Hilt bases (app/compass, app/player, ...) override this to fill their screen's own fields. */
    open fun inject() {}

    /** The fragment component; the Java injectors cast it to FragmentComponentImpl. */
    fun getComponent(): Any = generatedComponent()

    // The screens were written against several bases that named the members above differently;
    // each name below answers with the one member that holds the value.
    val appPrefs: AppPrefs get() = sharePreference
    val appPreferences: AppPrefs get() = sharePreference
    val consentManager: ConsentManager get() = googleMobileAdsConsentManager
    val coroutineScope: CoroutineScope get() = appScope
    val interstitialSingleController: InterstitialSingleController get() = appOpenAdController
    val splashInterstitialController: InterstitialSplashController get() = interstitialSplashController
    val interstitialManager: Lazy<InterstitialManager> get() = showInterstitial
    val interstitialAdManager: Lazy<InterstitialManager> get() = showInterstitial
    /**
     * Setting screenName writes screenTag, so setting it to "SplashFragment" also skips the
     * consent request in onViewCreated.
     */
    var screenName: String
        get() = screenTag
        set(value) {
            screenTag = value
        }

    /**
     * The sharePreference property already compiles to a JVM getSharePreference(), so this
     * function needs another JVM name. Java sees it as sharePreferenceOf(), while Kotlin still
     * calls it getSharePreference().
     */
    @JvmName("sharePreferenceOf")
    fun getSharePreference(): AppPrefs = sharePreference

    /**
     * This is renamed because the activityContext property already produces getActivityContext()
     * on the JVM.
     */
    @JvmName("activityContextOf")
    fun getActivityContext(): FragmentActivity = activityContext

    /**
     * This is renamed because the consentManager property above already produces
     * getConsentManager() on the JVM.
     */
    @JvmName("consentManagerOf")
    fun getConsentManager(): ConsentManager = googleMobileAdsConsentManager

    fun consentManager(): ConsentManager = googleMobileAdsConsentManager

    /**
     * This and the other activity getters return the lateinit activityContext, so they throw
     * before onCreate.
     */
    fun getHostActivity(): FragmentActivity = activityContext

    fun hostActivity(): FragmentActivity = activityContext

    fun fragmentContext(): Context = activityContext

    /**
     * Unlike the other activity getters, this returns the nullable activity, giving null when the
     * fragment is not attached instead of throwing.
     */
    fun g(): FragmentActivity? = activity

    fun getMyPref(): AppPrefs = sharePreference

    fun prefs(): AppPrefs = sharePreference

    fun getPreferences(): AppPrefs = sharePreference

    fun preferences(): AppPrefs = sharePreference

    fun appPreferences(): AppPrefs = sharePreference

    fun adPrefs(): AppPrefs = sharePreference

    fun sharedPrefs(): AppPrefs = sharePreference

    fun purchasePrefs(): AppPrefs = sharePreference

    fun premiumManager(): AppPrefs = sharePreference

    fun themePreferences(): AppPrefs = sharePreference

    fun settings(): AppPrefs = sharePreference

    /**
     * A function may share the property's name because the property's JVM getter is
     * getInternetController, not internetController.
     */
    fun internetController(): InternetController = internetController

    fun networkMonitor(): InternetController = internetController

    fun networkState(): InternetController = internetController

    fun networkHelper(): InternetController = internetController

    fun connectivity(): InternetController = internetController


    /** The navigation-fragment-ktx extension the screens were written with; throws when none. */
    fun findNavController(): NavController = NavHostFragment.findNavController(this)

    /**
     * findNavController(this) resolves to the companion's one-argument lookup, not the no-argument
     * member above. It gives null when the fragment is not added, but still throws when the
     * fragment is added and no controller is found.
     */
    fun findNavControllerOrNull(): NavController? = findNavController(this)

    fun findNavControllerSafely(): NavController? = findNavController(this)

    fun runWhenActive(fragment: Fragment, action: () -> Unit) = runIfAttached(fragment, action)

    /** Back presses go to action while the given fragment's view exists. */
    fun handleBackPress(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    /**
     * This registers against this fragment's own view lifecycle, so the view must already exist.
     */
    fun handleBackPress(action: () -> Unit) = addViewLifecycleCallback(this, action)

    fun handleBackPressed(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    fun setBackPressCallback(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    fun addBackPressedCallback(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    fun setupBackPress(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    fun registerCallback(fragment: Fragment, action: () -> Unit) = addViewLifecycleCallback(fragment, action)

    /** The tool screens honour the keep-screen-on setting, as observeScreenOn does. */
    fun setupScreen() = observeScreenOn()

    /** Runs the shimmer step only while the fragment is at least created, like runIfAttached. */
    fun showShimmer(fragment: Fragment, action: Runnable) = runIfAttached(fragment) { action.run() }

    /** Goes back when the current destination is currentId; with nothing to pop, takes actionId. */
    fun popOrNavigate(currentId: Int, actionId: Int) {
        // When no controller is found, the method returns without doing anything.
        val navController = findNavController(this) ?: return
        // popBackStack runs only when the current destination matches, and navigate runs only when
        // that pop had nothing to pop. For example, on currentId with an empty back stack,
        // popBackStack returns false and actionId is navigated to. On any other destination,
        // nothing happens.
        if (navController.currentDestination?.id == currentId && !navController.popBackStack()) {
            navController.navigate(actionId)
        }
    }

    /** The screen's premium-state holder (ui.viewmodel.ViewModelHolder), from the Hilt factory. */
    fun adViewModel(): ViewModelHolder = ViewModelProvider(this)[ViewModelHolder::class.java]

    /** The same holder as a lazy value, as the shared-state collectors read it. */
    val sharedViewModel: kotlin.Lazy<ViewModelHolder> = lazy(LazyThreadSafetyMode.NONE) { adViewModel() }

    /** One banner loader under the three names the screens use; the ad code decides what shows. */
    fun loadBannerAd(key: String, enabled: Boolean, container: ViewGroup, screen: String, onFail: () -> Unit) =
        BannerAdHelper.loadBanner(this, key, enabled, container, screen, onFail)

    fun loadBanner(key: String, enabled: Boolean, container: ViewGroup, screen: String, onFail: () -> Unit) =
        loadBannerAd(key, enabled, container, screen, onFail)

    fun showBanner(key: String, enabled: Boolean, container: ViewGroup, screen: String, onFail: () -> Unit) =
        loadBannerAd(key, enabled, container, screen, onFail)

    /** Hands each view-lifecycle event of the given fragment to action. */
    fun observeState(fragment: Fragment, action: (Lifecycle.Event) -> Unit) {
        // Each call adds a new observer, so two calls deliver every event twice. A new observer
        // first receives the events up to the current state; added while RESUMED, it gets
        // ON_CREATE, ON_START and ON_RESUME at once.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> action(event) })
    }

    // The screens call these before leaving or when their views go; no caller says what more a
    // base did there, so they leave the work to the screens themselves.
    open fun runBeforeNavigation() {}

    open fun prepareNavigation() {}

    open fun onLeaveScreen() {}

    open fun releaseResources() {}

    open fun releaseViewResources() {}

    open fun applyWindowSettings() {}

    /**
     * Called when the shared view model reports premium; screens with ad frames override it. The
     * premium flag itself is kept by billing in the preferences, which every ad check reads.
     */
    open fun applyPremiumState() {}
}
