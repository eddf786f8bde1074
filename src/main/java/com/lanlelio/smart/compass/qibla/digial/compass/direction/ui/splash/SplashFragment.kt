/*
 * Runs the splash screen: it binds the progress views, starts one splash ad flow, checks Play
 * Billing purchases to record whether the app is bought, and then routes to the language, tutorial
 * or home screen. Control starts in onViewCreated, which resets both splash ad controllers and
 * loads ads at once, after consent, or never. It also creates the BillingManager, whose callbacks
 * feed processPurchase. While an ad flow runs, onPause and onResume suspend and re-arm the
 * controllers' timeouts and the progress animator. The companion helpers fill the progress bar to
 * 100 and perform the single navigation, which isNavigating guards.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.bumptech.glide.AppFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.FirebaseApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import base.BaseFragment
import billing.BillingManager
import app.billing.listener.PurchaseCallback
import billingrequest.BillingRequest
import bindings.ToolbarBinding
import common.AcknowledgeParams
import ui.camera.TaggedDelegate
import common.acknowledge
import ads.interstitial.InterstitialLoadCallback
import interstitial.InterstitialTimeoutCallback
import listeners.SplashAdListener
import openad.AppOpenResumeCallback
import openad.AppOpenTimeoutCallback
import app.openad.ManagerAdLoadCallback
import app.camera2.ActionRunnable
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.DispatchingAction
import app.ads.OrientationUtils
import app.ads.RemoteConfigManager
import app.tutorial.TutorialSuspendLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

class SplashFragment : BaseFragment(), PurchaseCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView. The `!!` uses in onResume, onViewCreated,
     * loadSplashAds and completeProgress therefore assume the view exists.
     */
    var binding: ToolbarBinding? = null
    @Inject
    lateinit var fireBaseFetch: RemoteConfigManager
    /**
     * Ensures the consent and ad request block in onViewCreated runs at most once per fragment
     * instance.
     */
    private var isAdsRequested = false
    /**
     * Guards loadSplashAds, so the direct call and the later one after consent cannot both start
     * an ad flow.
     */
    private var isAdFlowStarted = false
    /**
     * Becomes true once an ad flow has begun. onPause and onResume only touch the controllers and
     * the animator when it is set.
     */
    private var isSplashAdShown = false
    /**
     * Set by resetAdsAndNavigate so the ad callbacks and the skip path navigate only once.
     */
    private var isNavigating = false
    /**
     * Once completeProgress has run, onResume no longer resumes a paused animator.
     */
    var isProgressComplete = false
    var progressAnimator: ValueAnimator? = null
    /**
     * Created at the end of onViewCreated. processPurchase dereferences it with `!!`, so purchases
     * must only be processed after that point.
     */
    private var billingManager: BillingManager? = null

    override fun onPurchaseError(billingRequest: BillingRequest?) {}
    override fun onDebugMessage(debugMessage: String) {}
    /**
     * Both a billing failure and an unavailable billing service record the app as not purchased.
     */
    override fun onBillingFailed() {
        sharePreference.setAppPurchased(false)
    }
    override fun onProductDetailsError(billingRequest: BillingRequest?) {}
    override fun onBillingUnavailable() {
        sharePreference.setAppPurchased(false)
    }
    override fun onBillingConnected() {}

    /**
     * A null list clears the purchased flag. The restore and history callbacks below ignore null
     * instead.
     */
    override fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) {
        if (purchases != null) {
            for (purchase in purchases) processPurchase(purchase)
        } else {
            sharePreference.setAppPurchased(false)
        }
    }

    override fun onPurchasesRestored(purchases: ArrayList<Purchase>?) {
        if (purchases != null) {
            for (purchase in purchases) processPurchase(purchase)
        }
    }

    override fun onPurchaseHistory(purchaseHistory: List<Purchase>?) {
        if (purchaseHistory != null) {
            for (purchase in purchaseHistory) processPurchase(purchase)
        }
    }

    /**
     * Only the three subscription products, in a purchaseState other than 4, can set the flag. A
     * missing purchaseState counts as 1. Example: a "monthly_subscription" JSON with purchaseState
     * 0 and "acknowledged": false goes to the acknowledge call. With "acknowledged": true it sets
     * the flag at once. This method never sets the flag to false.
     */
    fun processPurchase(purchase: Purchase?) {
        if (purchase != null) {
            val jsonObject = JSONObject(purchase.originalJson)
            for (product in purchase.products) {
                if ((product == "life_time_subscription" || product == "yearly_subscription"
                            || product == "monthly_subscription") && jsonObject.optInt("purchaseState", 1) != 4
                ) {
                    // Unacknowledged purchases are acknowledged first; acknowledged ones mark the app as purchased
                    if (!jsonObject.optBoolean("acknowledged", true)) {
                        // Reads "token" first and falls back to "purchaseToken" when "token" is
                        // absent.
                        val purchaseToken = jsonObject.optString("token", jsonObject.optString("purchaseToken"))
                        if (purchaseToken == null) throw IllegalArgumentException("Purchase token must be set")

                        // The parameter object receives the token before it is passed to the
                        // acknowledge extension on the billing client.
                        val p = AcknowledgeParams(29, false)
                        p.token = purchaseToken

                        // Fails with a NullPointerException if a purchase arrives before
                        // onViewCreated has created the manager.
                        val manager = billingManager!!
                        // Acknowledged by the store, the purchase marks the app as purchased.
                        manager.billingClient?.acknowledge(p) { result ->
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) sharePreference.setAppPurchased(true)
                        }
                    } else {
                        sharePreference.setAppPurchased(true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs, so the name is already set during that call.
        screenName = "SplashFragment"
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set to true here and in onResume, and back to false in onDestroyView.
        AdUtils.flag = true
        val root = inflater.inflate(R.layout.fragment_splash, container, false)
        // Each required view is checked in turn; the last id tried names the missing one
        var i = R.id.compass_am
        if (root.findViewById<View>(i) != null) {
            i = R.id.digital_compass
            if (root.findViewById<View>(i) != null) {
                i = R.id.loading_tv
                if (root.findViewById<View>(i) != null) {
                    i = R.id.percentage_tv
                    val textView = root.findViewById<MaterialTextView>(i)
                    if (textView != null) {
                        i = R.id.splash_progress
                        val indicator = root.findViewById<LinearProgressIndicator>(i)
                        if (indicator != null) {
                            // The root is cast to ConstraintLayout and becomes the binding's root,
                            // which onResume later passes to applyEdgeToEdge.
                            val layout = root as ConstraintLayout
                            binding = ToolbarBinding(layout, textView, indicator, 17)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message names the id held in `i` at that
        // moment. Example: if loading_tv is absent, the message ends with its resource name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(i))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdUtils.flag = false
        // Both timeouts are cancelled so no scheduled callback fires against a fragment whose view
        // is gone.
        splashInterstitialController.cancelTimeout()
        splashOpenAdController.cancelTimeout()
        // Detaches the shared interstitial controller from this screen and lets it show again. Any
        // exception is swallowed.
        interstitialSingleController.let { controller ->
            try {
                controller.listener = null
                controller.canShow = true
            } catch (ex: Exception) {}
        }
        binding = null
    }

    override fun onResume() {
        AdUtils.flag = true
        super.onResume()
        // `binding!!` holds because onCreateView either sets binding or throws.
        OrientationUtils.applyEdgeToEdge(binding!!.root, 2, false)
        // Only an ad flow paused by onPause needs its state restored.
        if (isSplashAdShown) {
            if (!isProgressComplete) {
                progressAnimator?.let {
                    if (it.isPaused) it.resume()
                }
            }
            val interstitialController = splashInterstitialController
            val activity = activityContext
            // onPause sets `pending` to mark an interrupted interstitial wait. Here it is cleared
            // and a fresh 1000 ms timeout is scheduled, unless one is already waiting.
            if (interstitialController.pending) {
                interstitialController.pending = false
                if (!interstitialController.waitingForTimeout) {
                    interstitialController.scheduleTimeout(1000L, DispatchingAction(1, interstitialController, activity))
                }
            }
            val openAdController = splashOpenAdController
            val openAdActivity = activityContext
            // The same hand-back as above for the app-open controller, using isBusy and
            // waitingToShow.
            if (openAdController.isBusy) {
                openAdController.isBusy = false
                if (!openAdController.waitingToShow) {
                    openAdController.scheduleTimeout(1000L, AppOpenResumeCallback(openAdController, openAdActivity, 1))
                }
            }
        }
    }

    override fun onPause() {
        // Cancels both controllers' timeouts and marks them interrupted, so time spent in the
        // background does not use them up. onResume re-arms them.
        if (isSplashAdShown) {
            val interstitialController = splashInterstitialController
            interstitialController.pending = true
            interstitialController.cancelTimeout()
            val openAdController = splashOpenAdController
            openAdController.isBusy = true
            openAdController.cancelTimeout()
            progressAnimator?.let {
                if (it.isRunning) it.pause()
            }
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logEvent("SplashScreen", "SplashFragment")

        // The shown-ad counter is reset to 0 each time the splash screen starts.
        val editor = sharePreference.preferences.edit()
        editor.putInt("AdShownTimes", 0)
        editor.apply()
        binding!!

        // Returns the interstitial controller to a fresh state. A waiting timeout is cancelled
        // before waitingForTimeout is cleared, so no old callback stays scheduled.
        splashInterstitialController.ad = null
        splashInterstitialController.listener = null
        splashInterstitialController.canShowSplash = true
        splashInterstitialController.pending = false
        splashInterstitialController.shown = false
        if (splashInterstitialController.waitingForTimeout) {
            splashInterstitialController.cancelTimeout()
        }
        splashInterstitialController.waitingForTimeout = false

        // The app-open controller gets the same reset, so either flow can start from a known
        // state.
        splashOpenAdController.apply {
            appOpenAd = null
            listener = null
            canLoad = true
            isBusy = false
            shown = false
            if (waitingToShow) {
                cancelTimeout()
            }
            waitingToShow = false
        }

        // When ads are removed, loadSplashAds still runs, because it also initialises Firebase and
        // fetches remote config.
        if (sharePreference.isAdsRemoved) {
            loadSplashAds()
            // The premium-only "skip splash" setting (SettingMainFragment) leaves at once.
            if (sharePreference.isPremium() && sharePreference.preferences.getBoolean("SKIP_SPLASH_SCREEN", false)) {
                resetAdsAndNavigate(this)
            }
        }
        else{
            // Fallback navigation: after 200000 ms (200 s), navigateNext runs unless the
            // fragment's lifecycle has already cancelled this coroutine. It calls navigateNext
            // directly and does not go through resetAdsAndNavigate.
            lifecycleScope.launch{
                delay(200000)
                navigateNext()
            }
            if (!isDetached && !isAdsRequested) {
                isAdsRequested = true
                // With no connection, ads load straight away. The controllers then take their own
                // no-request branch.
                if (!sharePreference.isAdsRemoved && internetController.isConnected) {
                    // Consent is requested first. If canRequestAds is already true afterwards, the
                    // ads load immediately.
                    consentManager.requestConsent(activityContext)
                    if (consentManager.consentInfo.canRequestAds()) {
                        loadSplashAds()
                    } else {
                        // Consent answers later; the shared state's collector (TutorialSuspendLambda
                        // kind 14) starts the splash ads, whose controllers wait out what consent
                        // does not yet allow, so the splash always moves on.
                        lifecycleScope.launch(block = TutorialSuspendLambda(this, null, 14))
                    }
                } else {
                    loadSplashAds()
                }
            }
        }

        // Product ids passed to BillingManager. They match the ids that processPurchase accepts.
        val lifeTime = ArrayList<String>()
        val subscription = ArrayList<String>()
        lifeTime.add("life_time_subscription")
        subscription.add("yearly_subscription")
        subscription.add("monthly_subscription")
        billingManager = BillingManager(activityContext, this, lifeTime, subscription)
    }

    fun loadSplashAds() {
        // The isAdFlowStarted guard makes a second call a no-op.
        if (!isAdFlowStarted) {
            isAdFlowStarted = true
            val app = MyApp.appContext as MyApp
            MyApp.launchBackgroundTask(consentManager, coroutineScope)
            // Registering the app's lifecycle callbacks and initialising Firebase happen once per
            // process. The isInitialized flag on the application object guards them.
            if (!app.isInitialized) {
                app.isInitialized = true
                app.registerActivityLifecycleCallbacks(app)
                FirebaseApp.initializeApp(app)
            }
            fireBaseFetch.fetchConfig()
            // Showing the progress views and choosing an ad flow happen only once, gated by
            // isSplashAdShown.
            if (!isDetached && !isSplashAdShown) {
                isSplashAdShown = true
                try {
                    // The runnable is posted to the progress indicator so it runs on the main
                    // thread after the view is laid out. Failures are ignored.
                    binding!!.progressIndicator.post(ActionRunnable(this, 5))
                } catch (ex: Exception) { }
                // The flag picks exactly one flow: the interstitial branch or the app-open branch,
                // never both.
                if (AppFlags.splashInterOpenAdAbTestEnable) {
                    val controller = splashInterstitialController
                    val activity = activityContext
                    val tag = AppFlags.splashInterstitialEnable
                    val callback = SplashAdListener(this)
                    // The listener is attached and the controller's flags are reset before the
                    // load, so load and timeout callbacks report back to this fragment.
                    val preference = controller.sharePreference
                    controller.listener = callback
                    controller.waitingForTimeout = false
                    controller.pending = false
                    controller.canShowSplash = true
                    controller.ad = null
                    // A load is attempted only if splash interstitials are enabled, ads are not
                    // removed, the device is online and consent allows ad requests. Otherwise the
                    // else branch schedules a 2000 ms timeout with no request.
                    if (tag && !preference.isAdsRemoved && controller.internetController.isConnected
                        && controller.consentManager.consentInfo.canRequestAds()
                    ) {
                        try {
                            if (!controller.waitingForTimeout) {
                                // The timeout starts before the load, so a slow network cannot
                                // hold the splash screen open.
                                controller.startTimeout()
                            }
                            if (controller.canShowSplash) {
                                controller.canShowSplash = false
                                // The first launch uses its own ad unit
                                val adUnitId: String
                                if (preference.preferences.getBoolean("isFirstTimeSplashInterAd", true)) {
                                    // The first-time flag is written before the load is requested,
                                    // so a failed first load still switches to the return ad unit
                                    // next time.
                                    preference.preferences.edit().putBoolean("isFirstTimeSplashInterAd", false).apply()
                                    adUnitId = activity.getString(R.string.splash_inter)
                                } else {
                                    adUnitId = activity.getString(R.string.splash_inter_return)
                                }
                                InterstitialAd.load(
                                    activity,
                                    adUnitId,
                                    AdRequest.Builder().build(),
                                    InterstitialLoadCallback(controller, activity, 1)
                                )
                            }
                        } catch (ex: Exception) {
                            // Any failure while starting the load, including OutOfMemoryError and
                            // NoClassDefFoundError, goes to onAdLoadFailed.
                            controller.onAdLoadFailed()
                        } catch (ex: OutOfMemoryError) {
                            controller.onAdLoadFailed()
                        } catch (ex: NoClassDefFoundError) {
                            controller.onAdLoadFailed()
                        }
                    } else {
                        controller.scheduleTimeout(2000L, InterstitialTimeoutCallback(controller, 1))
                    }
                } else {
                    val controller = splashOpenAdController
                    val activity = activityContext
                    val tag = AppFlags.splashOpenAdEnable
                    val callback = TaggedDelegate(this, 18)
                    val preference = controller.sharePreference
                    controller.listener = callback
                    controller.waitingToShow = false
                    controller.isBusy = false
                    controller.canLoad = true
                    controller.appOpenAd = null
                    // The same four conditions as the interstitial branch, using the app-open
                    // flag.
                    if (tag && !preference.isAdsRemoved && controller.internetController.isConnected
                        && controller.consentManager.consentInfo.canRequestAds()
                    ) {
                        try {
                            if (!controller.waitingToShow) {
                                controller.startTimeout()
                            }
                            if (controller.canLoad) {
                                controller.canLoad = false
                                // The first launch uses its own ad unit
                                val adUnitId: String
                                if (preference.preferences.getBoolean("isFirstTimeSplashOpenAd", true)) {
                                    preference.preferences.edit().putBoolean("isFirstTimeSplashOpenAd", false).apply()
                                    adUnitId = activity.getString(R.string.splash_open_ad_first)
                                } else {
                                    adUnitId = activity.getString(R.string.splash_open_ad_return)
                                }
                                AppOpenAd.load(
                                    activity,
                                    adUnitId,
                                    AdRequest.Builder().build(),
                                    ManagerAdLoadCallback(controller, activity)
                                )
                            }
                        } catch (ex: Exception) {
                            controller.onAdLoadFailed()
                        } catch (ex: OutOfMemoryError) {
                            controller.onAdLoadFailed()
                        } catch (ex: NoClassDefFoundError) {
                            controller.onAdLoadFailed()
                        }
                    } else {
                        // With no request, a 2000 ms timeout callback is scheduled instead.
                        controller.scheduleTimeout(2000L, AppOpenTimeoutCallback(controller, 0))
                    }
                }
            }
        }
    }

    fun navigateNext() {
        // Without a nav controller, nothing happens.
        findNavControllerOrNull()?.let { controller ->
            val preferences = sharePreference.preferences
            // On the very first launch this goes to the language screen with IS_USER_FIRST_TIME
            // set, then clears the first-time flag. This method sets isLanguageScreenShown and
            // isOnboardingShown only in the last branch, each as it navigates to its screen.
            if (preferences.getBoolean("isFirstTimeUserOnBoarding", true)) {
                controller.navigate(R.id.action_navigation_to_LanguageFragment, androidx.core.os.bundleOf(
                    Pair(
                        "IS_USER_FIRST_TIME",
                        true
                    )
                )
                )
                sharePreference.preferences.edit().putBoolean("isFirstTimeUserOnBoarding", false).apply()
            } else if (sharePreference.preferences.getBoolean("isLanguageScreenShown", false)
                && sharePreference.preferences.getBoolean("isOnboardingShown", false)
            ) {
                // Any value other than 0, 1 or 2 navigates nowhere.
                when (AppFlags.premiumScreenAppear) {
                    0 -> controller.navigate(R.id.action_navigation_to_HomeFragment, null)
                    1 -> {
                        val currentTime = System.currentTimeMillis()
                        // Whole hours since the premium screen was last opened from here. Example:
                        // a stored time 30 hours ago gives 30, which is over 24, so
                        // PurchaseActivity opens and the time is reset. The default 0L always
                        // exceeds 24.
                        val difference = (currentTime - sharePreference.preferences.getLong("LAST_LANGUAGE_SHOWN_TIME", 0L)) / (1000 * 60 * 60)
                        if (!sharePreference.isAdsRemoved && difference > 24) {
                            startActivity(Intent(activityContext, PurchaseActivity::class.java).putExtra("isFromSplash", true))
                            val editor = sharePreference.preferences.edit()
                            editor.putLong("LAST_LANGUAGE_SHOWN_TIME", currentTime)
                            editor.apply()
                            controller.navigate(R.id.action_navigation_to_HomeFragment, null)
                        } else {
                            controller.navigate(R.id.action_navigation_to_HomeFragment, null)
                        }
                    }
                    2 -> {
                        if (sharePreference.isAdsRemoved) {
                            controller.navigate(R.id.action_navigation_to_HomeFragment, null)
                        } else {
                            // Mode 2 opens PurchaseActivity on every launch unless ads are
                            // removed, without a time gate. Home is pushed right after in either
                            // case.
                            startActivity(Intent(activityContext, PurchaseActivity::class.java).putExtra("isFromSplash", true))
                            controller.navigate(R.id.action_navigation_to_HomeFragment, null)
                        }
                    }
                }
            } else {
                // Language comes first, then the tutorial on a later call. Each flag is written
                // right after its navigation.
                if (!sharePreference.preferences.getBoolean("isLanguageScreenShown", false)) {
                    controller.navigate(R.id.action_navigation_to_LanguageFragment, null)
                    sharePreference.preferences.edit().putBoolean("isLanguageScreenShown", true).apply()
                } else if (!sharePreference.preferences.getBoolean("isOnboardingShown", false)) {
                    controller.navigate(R.id.action_navigation_to_tutorialFragment, null)
                    sharePreference.preferences.edit().putBoolean("isOnboardingShown", true).apply()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun resetAdsAndNavigate(splashFragment: SplashFragment) {
            try {
                // An exception, including one from the navigation, is swallowed, and isNavigating
                // stays true.
                if (!splashFragment.isDetached && !splashFragment.isNavigating) {
                    splashFragment.isNavigating = true
                    // Clearing both listeners before navigating stops a late ad callback from
                    // reaching this fragment again.
                    splashFragment.splashInterstitialController.listener = null
                    splashFragment.splashOpenAdController.listener = null

                    AppFlags.noAdActivityOnScreen = true
                    val editor = splashFragment.sharePreference.preferences.edit()
                    // Stores -1 under AdKeyCounter before leaving the splash screen.
                    editor.putInt("AdKeyCounter", -1)
                    editor.apply()
                    splashFragment.navigateNext()
                }
            } catch (ex: Exception) { }
        }

        @JvmStatic
        fun completeProgress(splashFragment: SplashFragment) {
            try {
                if (!splashFragment.isDetached) {
                    splashFragment.progressAnimator?.let {
                        if (it.isRunning) it.pause()
                    }
                    splashFragment.isProgressComplete = true
                    val currentBinding = splashFragment.binding!!
                    currentBinding.progressIndicator.progress = 100
                    currentBinding.percentageText.text = String.format("%s", "100%")
                }
            } catch (ex: Exception) { }
        }
    }
}
