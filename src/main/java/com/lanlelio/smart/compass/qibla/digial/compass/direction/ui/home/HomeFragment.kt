/*
 * Builds and drives the home screen. onCreateView inflates the layout, checks that every expected
 * child view exists and packs a subset into a FragmentHomeBinding. onViewCreated then styles the
 * cards, attaches numbered HomeClickListener handlers and loads a bottom ad. Coroutines on
 * lifecycleScope run homeBlock with different codes at onCreate, onViewCreated and ad loading. The
 * binding is the shared state: it exists only between onCreateView and onDestroyView, and every
 * method that reads it with !! relies on being called in that window, while runAction gates an
 * interstitial on flags, consent, connectivity and two SharedPreferences counters.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.bumptech.glide.AppFlags
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.interstitial.InterstitialCallback
import app.ads2.AdSize2
import app.ads2.NativeAdFragment
import app.ads2.configure
import com.google.android.play.core.appupdate.AppUpdateManager
import app.ui.homeBlock
import banner.BannerAds
import callbacks.ResultSupplier
import databinding.FragmentHomeBinding
import home.actions.HomeBaseFragment
import home.actions.HomeClickListener
import home.actions.AppUpdateHandler
import level.LevelMeterViewModel
import ui.viewmodel.ViewModelHolder
import views.ViewLookup as ViewFinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeFragment : HomeBaseFragment() {
    /**
     * Null outside the onCreateView to onDestroyView window, and set only after every view lookup
     * in onCreateView succeeds.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Scoped to the hosting activity, so fragments of that activity share one instance.
     */
    val homeViewModel by activityViewModels<LevelMeterViewModel>()
    /**
     * Scoped to this fragment and recreated with it.
     */
    val compassViewModel: ViewModelHolder by viewModels()

    init {
        // The launcher is registered but not kept
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }

    /**
     * Registered in a field initializer, so it happens while the fragment is being constructed,
     * before it is created, which registerForActivityResult requires; its result callback does
     * nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * onDestroy unregisters this exact instance, which is also what installStateListener returns.
     */
    private val dataListener =
        AppUpdateHandler(this)

    /**
     * Tracks the coroutine started by loadBannerAd so that a repeat call or onDestroyView can
     * cancel it.
     */
    private var bannerJob: Job?=null

    /** The names the update flow (LambdaDispatcher kind 17) starts through. */
    val updateResultLauncher get() = resultLauncher
    val installStateListener get() = dataListener
    /** The update manager the install listener was registered with (set by requestAppUpdate). */
    var listenerRegistry: AppUpdateManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent2("Home_screen_launch")
        // Runs on the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch {
            homeBlock(this@HomeFragment, 0x0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Holds the id being looked up, so the first missing view can be reported
        var missingId = R.id.adFrame_bottom
        // Each step sets missingId before its lookup, and a null result leaves the run block
        // through return@run so the code after it reports that id. Several lookups keep nothing
        // and only prove that the view exists.
        run {
            // The as T? casts turn a missing view into null, but a view of another type throws
            // ClassCastException instead of reaching the missing-view report.
            val adFrameBottom = ViewFinder.findChildViewById(missingId, view) as LinearLayout? ?: return@run
            missingId = R.id.bubble_meter_card
            val bubbleMeterCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.compass_card
            val compassCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.compass_magnifier_card
            val compassMagnifierCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.compass_type_card
            val torraLinCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.digital_compass_btn
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.guideLine1
            ViewFinder.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = R.id.icon_bubble_meter
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_compass
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_compass_magnifier
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_compass_type
            val iconTorraLin = ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_morse_code
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_qibla_compass
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_sos_light
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_sprint_meter
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.icon_weather
            ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.layoutGroupIds
            ViewFinder.findChildViewById(missingId, view) as Group? ?: return@run
            missingId = R.id.mScroll
            ViewFinder.findChildViewById(missingId, view) as ScrollView? ?: return@run
            // The inflated root itself must be a ConstraintLayout; it is not looked up by id, so
            // missingId is not advanced for it.
            val root = view as ConstraintLayout
            missingId = R.id.morse_code_card
            val morseCodeCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.navigation_me
            val navigationMe = ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.navigation_Premium
            val navigationPremium = ViewFinder.findChildViewById(missingId, view) as LottieAnimationView? ?: return@run
            missingId = R.id.navigation_Theme
            val navigationTheme = ViewFinder.findChildViewById(missingId, view) as ShapeableImageView? ?: return@run
            missingId = R.id.qibla_compass_card
            val qiblaCompassCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.sos_light_card
            val sosLightCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.sprint_meter_card
            val sprintMeterCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            missingId = R.id.subheading_compass
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_compass_type
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_magnifier
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_meter
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_morse_code
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_qibla_compass
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_sos
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_sprint_meter
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.subheading_weather
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_bubble_meter
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_compass
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_compass_type
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_magnifier
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_morse_code
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_qibla_compass
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_sos_light
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_sprint_meter
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.title_weather
            ViewFinder.findChildViewById(missingId, view) as MaterialTextView? ?: return@run
            missingId = R.id.topAppBar
            ViewFinder.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = R.id.weather_card
            val weatherCard = ViewFinder.findChildViewById(missingId, view) as MaterialCardView? ?: return@run
            // Only the root, ad frame, cards, navigation views and compass-type icon are stored;
            // the other looked-up views are checked and dropped.
            binding = FragmentHomeBinding(
                root, adFrameBottom, bubbleMeterCard, compassCard,
                compassMagnifierCard, torraLinCard, iconTorraLin, morseCodeCard, navigationMe,
                navigationPremium, navigationTheme, qiblaCompassCard, sosLightCard, sprintMeterCard,
                weatherCard
            )
            // A non-local return from the inline run lambda, so it leaves onCreateView and skips
            // the throw below.
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing if listenerRegistry was never set; otherwise it removes dataListener while
        // holding the manager's monitor.
        listenerRegistry?.let { registry ->
            synchronized(registry) {
                registry.unregisterListener(dataListener)
            }
        }
    }

    override fun onDestroyView() {

        // lifecycleScope follows the fragment rather than its view, so the ad job is cancelled
        // here or it could keep running after binding is cleared.
        bannerJob?.cancel()
        bannerJob=null

        super.onDestroyView()

        releaseViewResources()
        // Cleared after releaseViewResources; until onCreateView runs again, any binding!! access
        // throws.
        binding  = null

    }

    override fun onResume() {
        super.onResume()


        // Passes the current layout root, relying on binding having been set by onCreateView.
        AdUtils.position(binding!!.root, requireActivity())


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity= this.activity as MainActivity
        activity.loadOnce()

        lifecycleScope.launch {
            homeBlock(this@HomeFragment, 0x1)
        }

        val binding = this.binding!!

        (MyApp.appContext as MyApp).let {
            // isDebugMode acts as a one-time guard on the application object: the first view
            // creation with openAdEnable set flips it to true, so later recreations of this
            // fragment do not add the observer again.
            if (AppFlags.openAdEnable && ! it.isDebugMode) {
                it.isDebugMode = true
                val openAppAdController = it.appController
                openAppAdController.appClass = it
                try {
                    // An exception from registering with the process lifecycle is printed and
                    // swallowed, so view setup continues.
                    ProcessLifecycleOwner.get().lifecycle.addObserver(openAppAdController)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        AnalyticsLogger.logScreenView("HomeScreen","HomeFragment")

        lifecycleScope.launch {
            homeBlock(this@HomeFragment, 0xC)
        }

        binding.apply {
            // When AdUtils.loading is true, all nine cards get app_secondary_color_dark and the
            // theme button shows the day-mode icon; otherwise card colours stay as the layout sets
            // them.
            if (AdUtils.loading) {
                val color = ContextCompat.getColor(requireActivity(), R.color.app_secondary_color_dark)
                compassCard.setCardBackgroundColor(color)
                sprintMeterCard.setCardBackgroundColor(color)
                morseCodeCard.setCardBackgroundColor(color)
                torraLinCard.setCardBackgroundColor(color)
                qiblaCompassCard.setCardBackgroundColor(color)
                weatherCard.setCardBackgroundColor(color)
                bubbleMeterCard.setCardBackgroundColor(color)
                compassMagnifierCard.setCardBackgroundColor(color)
                sosLightCard.setCardBackgroundColor(color)
                navigationTheme.setImageResource(R.drawable.ic_day_mode)
                iconTorraLin.setImageResource(R.drawable.ic_compass_types_dark)
            } else {
                navigationTheme.setImageResource(R.drawable.ic_dark_mode)
                iconTorraLin.setImageResource(R.drawable.ic_compass_types_new)
            }

            if (appPrefs.isAppPurchased()) {
                navigationPremium.visibility = View.GONE
            } else {
                navigationPremium.visibility = View.VISIBLE
            }

            // Runs after the cards are styled and before any click listener is attached.
            loadBannerAd()

            // Codes 0 to 11 are each used exactly once across these twelve views.
            compassCard.setOnClickListener(HomeClickListener(this@HomeFragment , 4))
            torraLinCard.setOnClickListener(HomeClickListener(this@HomeFragment , 7))
            qiblaCompassCard.setOnClickListener(HomeClickListener(this@HomeFragment , 8))
            sprintMeterCard.setOnClickListener(HomeClickListener(this@HomeFragment , 9))
            morseCodeCard.setOnClickListener(HomeClickListener(this@HomeFragment , 10))
            weatherCard.setOnClickListener(HomeClickListener(this@HomeFragment , 11))
            bubbleMeterCard.setOnClickListener(HomeClickListener(this@HomeFragment , 0))
            compassMagnifierCard.setOnClickListener(HomeClickListener(this@HomeFragment , 1))
            sosLightCard.setOnClickListener(HomeClickListener(this@HomeFragment , 2))
            navigationPremium.setOnClickListener(HomeClickListener(this@HomeFragment , 3))
            navigationMe.setOnClickListener(HomeClickListener(this@HomeFragment , 5))
            navigationTheme.setOnClickListener(HomeClickListener(this@HomeFragment , 6))
        }
    }

    fun loadBannerAd() {
        val adFrame = binding!!.adFrameBottom

        // With homeScreenNativeBannerAb set, a banner goes into the bottom frame, which is made
        // visible first; otherwise a native ad is configured into the same frame, and this branch
        // leaves its visibility unchanged.
        if (AppFlags.homeScreenNativeBannerAb) {
            adFrame.visibility = View.VISIBLE
            BannerAds.showBanner(
                activity = this,
                adKey = "KEY_FOR_HOME_BANNER",
                collapsible = AppFlags.homeBannerEnable,
                container = adFrame,
                screenName = "Home_fragment"
            )
        } else {

            NativeAdFragment.configure(
                fragment = this,
                adKey = "NATIVE_KEY_HOME",
                adMobId = AppFlags.nativeHomeEnable,
                adFrame = adFrame,
                adSize = AdSize2.SMALL_BOTTOM_CTA,
                screenName = "Home_fragment"
            )

            // Cancelling before relaunching keeps at most one homeBlock(13) job alive across
            // repeated calls.
            bannerJob?.cancel()
            bannerJob = lifecycleScope.launch {
              homeBlock(this@HomeFragment, 13)
          }
        }
    }

    fun navigateTo(destinationId: Int) {
        // prepareNavigation runs only when loadNewAdOnNextMove is set, and always before navigate.
        if (AppFlags.loadNewAdOnNextMove) {
            prepareNavigation()
        }
        // The safe call skips navigation when no controller is returned.
        findNavController(this)?.navigate(destinationId, null)
    }


    fun runAction(
        activity: FragmentActivity,
        consentGiven: Boolean,
        screenName: String,
        callback: ResultSupplier
    ) {

        val controller = this.interstitialSingleController
        val listener = InterstitialCallback(callback, 1)

        val interstitialMaxShowCount = AppFlags.homeInterCounter.toInt()
        val sharedPreferences = controller.pref.preferences

        sharedPreferences.getInt("AdKeyCounter", 0)
        val shownTimes = sharedPreferences.getInt("AdShownTimes", 0)
        // The key is chosen before any early return, so even skipped calls leave controller.key
        // and useCounter set: zero stored shows selects the first key, and any other count selects
        // the second.
        if (shownTimes == 0) {
            controller.key = "KEY_FOR_INTER_HOME_FIRST"
        } else {
            controller.key = "KEY_FOR_INTER_HOME_SECOND"
        }
        controller.useCounter = true

        // Every exit path calls listener.onAdClosed, so the caller's callback runs whether or not
        // an ad appears.
        if (controller.pref.isAdsRemoved || !consentGiven || AppFlags.activityPaused || AppFlags.appOpenAdShowing) {
            listener.onAdClosed()
            return
        }

        val canRequest = controller.consentManager.consentInformation.canRequestAds()
        if (!canRequest || !controller.internetController.isConnected()) {
            listener.onAdClosed()
            return
        }

        // Maximum impressions reached
        if (shownTimes >= interstitialMaxShowCount) {
            // With homeInterCounter at 0, any non-negative stored shown count takes this exit, and
            // the increments below only store counts one above a stored value, so the modulo
            // further down does not divide by zero.
            listener.onAdClosed()
            return
        }

        // -------- COUNTER LOGIC --------
        val savedCount = sharedPreferences.getInt("AdKeyCounter", 0)
        // Example with homeInterCounter 3 and no shows yet: stored counts 0, 1 and 2 become 1, 2
        // and 3, and only the third call hits 3 % 3 == 0, shows the ad and raises AdShownTimes to
        // 1. Counts 6 and 9 show again, and once AdShownTimes reaches 3 every call returns
        // earlier, so AdKeyCounter stops growing.
        val newCount = savedCount + 1

        sharedPreferences.edit {
            putInt("AdKeyCounter", newCount)
        }

        // Only show ad on every Nth open
        if (newCount % interstitialMaxShowCount == 0) {
            // The listener is stored on the controller before either show path runs.
            controller.listener = listener

            // An already loaded ad goes through showOrLoad, otherwise loadAndShow is called; the
            // shown count below is raised in both cases as soon as the request is made.
            if (controller.ad != null) {
                controller.showOrLoad(activity, listener, screenName, consentGiven)
            } else {
                controller.loadAndShow(activity, consentGiven)
            }

            // Update shown ad count
            val newShownTimes = sharedPreferences.getInt("AdShownTimes", 0) + 1
            sharedPreferences.edit {
                putInt("AdShownTimes", newShownTimes)
            }
        } else {
            // Do not show ad yet
            listener.onAdClosed()
        }
        // Logs the post-increment key counter and the shown count as stored after any update.
        Log.d("AdCounter", "savedCount=$newCount, shownTimes=${sharedPreferences.getInt("AdShownTimes", 0)}, counter=$interstitialMaxShowCount")
    }
}
