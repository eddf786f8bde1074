package app.location

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import ads.ConsentManager
import d.h0_2
import app.di.ViewModelComponentImpl
import ads.interstitial.InterstitialSingleController
import ads.interstitial.InterstitialSplashController
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.openad.AppOpenAdManager
import app.prefs.AppPrefs
import app.ads.AdUtils
import app.ads.InternetController

/**
 * Base for ad-aware screens. Field injection runs from onAttach, and activityContext is set in
 * onCreate, so helpers that use it must not run before onCreate.
 */
abstract class BaseAdFragment : Fragment(), he.b_2 {
    @Inject lateinit var sharePreference: AppPrefs
    @Inject lateinit var showInterstitial: ie.a_2
    @Inject lateinit var internetController: InternetController
    @Inject lateinit var googleMobileAdsConsentManager: ConsentManager
    @Inject lateinit var interstitialSplashController: InterstitialSplashController
    @Inject lateinit var splashOpenAdController: AppOpenAdManager
    @Inject lateinit var appOpenAdController: InterstitialSingleController
    @Inject lateinit var appScope: sg.s_2
    lateinit var activityContext: FragmentActivity
    var screenTag: String = ""

    var contextWrapper: fe.h_2? = null
    var contextInjected = false
    var injected = false

    companion object {
        // Walks up the fragment hierarchy looking for a NavHostFragment; null while not attached.
        @JvmStatic
        fun findNavController(fragment: Fragment): f3.w_2? {
            // Returns null when not added or without an activity. Once attached, it either finds a
            // controller or throws.
            if (fragment.isAdded && fragment.activity != null) {
                var currentFragment: Fragment? = fragment
                while (currentFragment != null) {
                    if (currentFragment is NavHostFragment) {
                        return currentFragment.d()
                    }
                    // At each level, the parent manager's z is checked as well as the fragment
                    // itself.
                    val childFragment = currentFragment.parentFragmentManager.z
                    if (childFragment is NavHostFragment) {
                        return childFragment.d()
                    }
                    currentFragment = currentFragment.parentFragment
                }
                // Fallback when no NavHostFragment is found among the ancestors: the fragment's
                // own view, then a dialog's decor view.
                val view = fragment.view
                if (view != null) {
                    return z5.a_2.h(view)
                }
                val dialogFragment = fragment as? DialogFragment
                val view2 = dialogFragment?.dialog?.window?.decorView
                if (view2 != null) {
                    return z5.a_2.h(view2)
                }
                throw IllegalStateException("Fragment $fragment does not have a NavController set")
            }
            return null
        }
    }

    val componentLock = Any()

    @Volatile
    var componentManager: fe.f_2? = null

    fun runIfAttached(fragment: Fragment, action: () -> Unit) {
        // The three checks together mean "at least CREATED", so a stopped but still created
        // fragment passes too.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        ) {
            if (!fragment.isDetached && fragment.isAdded) {
                // runOnUiThread runs the action at once when already on the main thread, otherwise
                // it posts it.
                activityContext.runOnUiThread { action.invoke() }
            }
        }
    }

    fun runWhenAttached(
        fragment: Fragment,
        action: () -> Unit,
    ) {
        // Same gate and dispatch as runIfAttached.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        ) {
            if (!fragment.isDetached && fragment.isAdded) {
                activityContext.runOnUiThread { action.invoke() }
            }
        }
    }

    override fun getContext(): Context? {
        // Returns null only before attach, and only if contextInjected is still false. Otherwise
        // callers get the wrapper, not the raw host context.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return a.a_2.m(this, super.getDefaultViewModelProviderFactory())
    }

    final override fun o(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = fe.f_2(this)
                }
            }
        }
        return componentManager!!.o()
    }

    override fun onAttach(context: Context) {
        // The wrapper must exist before injectFields, which goes through o().
        super.onAttach(context)
        ensureContextWrapper()
        injectFields()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is reset on every fragment creation.
        AdUtils.adsEnabled = false
        // requireActivity throws if the fragment is not attached. Later helpers rely on this being
        // set.
        activityContext = requireActivity()

        // The palette index is read from "mColor" and defaults to 0. A stored index outside
        // getColors() throws, and so does a hex string parseColor rejects.
        AdUtils.clickCount =
            Color.parseColor(AdUtils.getColors()[sharePreference.preferences.getInt("mColor", 0)].hex)
        if (sharePreference.isAppTheme()) {
            s1.a_2.getColor(activityContext, R.color.black)
        } else {
            s1.a_2.getColor(activityContext, R.color.white)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the fe.h_2 wrapper as their context.
        inflater = inflater.cloneInContext(fe.h_2(inflater, this))
        return inflater
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Consent is never requested from SplashFragment or after ads are removed. It is requested
        // only when ads cannot be requested yet and the device is online.
        if (screenTag != "SplashFragment") {
            if (!sharePreference.isAdsRemoved()) {
                if (!googleMobileAdsConsentManager.consentInfo.canRequestAds() && internetController.isConnected()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        googleMobileAdsConsentManager.requestConsent(activityContext)
                    }
                    googleMobileAdsConsentManager.requestConsent(activityContext)
                }
            }
        }
    }

    open fun injectFields() {
        // Both onAttach overloads call this, and the flag keeps the second call from re-reading
        // the component.
        if (!injected) {
            injected = true
            val singletonComponent = (o() as ViewModelComponentImpl).applicationComponent

            sharePreference = singletonComponent.provideTinyDB.get()
            showInterstitial = ie.a_2.a(singletonComponent.showInterstitial)
            internetController = singletonComponent.internetController.get()
            googleMobileAdsConsentManager = singletonComponent.consentManager.get()
            interstitialSplashController =
                singletonComponent.interstitialSplashController.get()
            splashOpenAdController = singletonComponent.splashOpenAdController.get()
            val cameraProvider: CameraManager = singletonComponent.cameraProvider.get()
            appOpenAdController = singletonComponent.appOpenAdController.get()
            singletonComponent.VoiceMeasurePlay.get()
            appScope = singletonComponent.appScpe.get()
            singletonComponent.remoteConfigCache.get()
        }
    }

    fun observeScreenOn() {
        // The LiveData is seeded from the "ScreenON" preference, false when unset, before the
        // observer attaches.
        AdUtils.adLock.j(sharePreference.preferences.getBoolean("ScreenON", false))
        // Must be called after the view exists, since viewLifecycleOwner throws otherwise. The
        // flag is set on the activity window, so it outlives this fragment until cleared.
        AdUtils.adLock.observe(viewLifecycleOwner) {
            if (it) {
                activityContext.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activityContext.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    fun addViewLifecycleCallback(
        fragment: Fragment,
        callback: () -> Unit,
    ) {
        // Registration is tied to the given fragment's view lifecycle, so that view must already
        // exist.
        activityContext.m().a(
            fragment.viewLifecycleOwner,
            h0_2(callback, 3),
        )
    }

    fun ensureContextWrapper() {
        // The wrapper is built once per instance. Later calls keep the first base context and
        // contextInjected value.
        if (contextWrapper == null) {
            val base = super.getContext()
            contextWrapper = fe.h_2(base, this)
            contextInjected = c0.d_2.w(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // On a repeat attach, the existing wrapper must resolve to the same activity. Otherwise
        // this assertion fails with the message below.
        la.n_2.e(
            wrapper == null || fe.f_2.b(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureContextWrapper()
        injectFields()
    }
}
