/*
 * Shows the subscription paywall: an auto-advancing image slider, selectable plan cards and a
 * continue button that starts a subscription for the chosen plan. onCreateView builds the
 * PremiumBinding by looking up each required view, and onViewCreated starts billing and
 * subscription queries, then collects AppState flows that refresh the price text, button label and
 * card colours. Plan-card clicks write planIndex, which updatePlanCardColors, updatePlanButtonText
 * and the continue handler all read. isPurchasing is set by the continue click and cleared by the
 * premiumButtonState collector. Back presses log an event chosen by launchSource, then go home
 * (possibly after an interstitial) or pop the back stack.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.premium

import adapter.ImageSliderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProductDetails
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.PremiumBinding
import extensions.DebouncedClickListener
import app.ads.interstitial.InterstitialCallback
import com.bumptech.glide.AppFlags
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.PriceInfo
import premium.PremiumBaseFragment
import purchase.ProductsPurchaseHelper
import subscription.SubscriptionHelper
import utils.AnalyticsHelper
import utils.AppState

class PremiumFragment : PremiumBaseFragment() {

    /**
     * Set only by onCreateView and cleared in onDestroyView, so every binding!! below assumes the
     * view currently exists.
     */
    var binding: PremiumBinding? = null
    /**
     * Product details keyed by product id, read only by buildPriceInfo; while null, buildPriceInfo
     * returns its empty defaults.
     */
    var skuDetailsMap: Map<String, ProductDetails>? = null
    /**
     * onViewCreated reads both helpers, so they must be assigned before the view is created, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var productsPurchaseHelper: ProductsPurchaseHelper
    lateinit var subscriptionHelper: SubscriptionHelper

    /**
     * Read from the "IsForPremium" argument in onViewCreated; stays -1 without arguments, and -1
     * takes the else branches when events are logged and when back is pressed.
     */
    var launchSource: Int = -1

    /**
     * True from a continue click until the premiumButtonState collector sees either a failure or a
     * fetched price.
     */
    var isPurchasing = false

    /**
     * Slider pages in display order; the list size is also the modulus of the auto-advance loop.
     */
    val imageResIds = arrayListOf(
        R.drawable.ic_also,
        R.drawable.im_premium_2,
        R.drawable.img_slice_2,
        R.drawable.img_slice_3
    )
    /**
     * 0 weekly, 1 monthly, 2 yearly, 3 the fourth card; it starts at 2, so the yearly card is the
     * one painted first and bought if the user never taps a card.
     */
    var planIndex : Int = 2
    /**
     * All five colours stay -1 until onViewCreated resolves them from resources.
     */
    var unselectedStrokeColor: Int = -1
    var selectedStrokeColor: Int = -1
    var selectedBackgroundColor: Int = -1
    var selectedTextColor: Int = -1
    var unselectedTextColor: Int = -1

    /**
     * Chooses the continue label: the free-trial text when the selected plan is the trial product,
     * otherwise the trial-line text if a trial product is configured and the helper reports one
     * available, otherwise plain continue. Any exception, such as a null binding after the view is
     * destroyed, is swallowed, so late calls from collectors do nothing.
     */
    fun updateButtonText(isFreeTrial: Boolean) {
        try {
            binding!!.continueText.text = getString(
                when {
                    isFreeTrial -> R.string.start_free_trial
                    AppState.freeTrialProductId != "" && subscriptionHelper.isTrialAvailable() -> R.string.threeDays_trial_lineText
                    else -> R.string.continue_
                }
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Tells updateButtonText whether the selected plan's product id equals
     * AppState.freeTrialProductId; index 3 and any other value are compared against the weekly id.
     */
    fun updatePlanButtonText() {
        try {
            when (planIndex) {
                0 -> updateButtonText(AppState.freeTrialProductId == "weekly_subscription_plan")
                1 -> updateButtonText(AppState.freeTrialProductId == "monthly_subscription_plan")
                2 -> updateButtonText(AppState.freeTrialProductId == "yearly_subscription_plan")
                else -> updateButtonText(AppState.freeTrialProductId == "weekly_subscription_plan")
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Each lookup first stores its id in id, so when a lookup fails the return@run leaves the
     * block with id naming the missing view. Lookups whose result is not kept still stop creation
     * if that view is absent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppState.isPremiumScreenVisible = true
        val root = inflater.inflate(R.layout.premium, container, false)
        // Id of the view looked up last, reported if it is missing
        var id = R.id.weeklyPriceText
        run {
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.background
            val    background = ViewBindings.findChildViewById<ShapeableImageView>(root, id) ?: return@run
            id = R.id.topView
            val    topView = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.logo
            val    logo = ViewBindings.findChildViewById<ShapeableImageView>(root, id) ?: return@run
            id = R.id.backBtn
            val    backBtn = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.tabLayout
            val    tabLayout = ViewBindings.findChildViewById<TabLayout>(root, id) ?: return@run
            id = R.id.pager
            val    pager = ViewBindings.findChildViewById<ViewPager2>(root, id) ?: return@run
            id = R.id.monthlyPrice
            val    monthlyPrice = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.monthlyCardView
            val    monthlyCardView = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.monthlyDescLine
            val    monthlyDescLine = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.yearlyPrice
            val    yearlyPrice = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.yearlyCardView
            val    yearlyCardView = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.yearlyDescLine
            val    yearlyDescLine = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.titleTxt
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.switchContainerCard
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.premiumContainer
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.subscriptionTxt
            val    subscriptionTxt = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.buttonContainerCard
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.noteTxtTv
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.ParentSv
            val    ParentSv = ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@run
            id = R.id.continueTxt
            val    continueTxt = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.txtCancellation
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.monthlyPriceText
            val    monthlyPriceText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.mainPremiumCard
            val    mainPremiumCard = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.txtEnjoy
            val    txtEnjoy = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.weeklyDescLine
            val    weeklyDescLine = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            id = R.id.weeklyCardView
            val    weeklyCardView = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.weeklyPrice
            val    weeklyPrice = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val rootLayout = root as ConstraintLayout
            binding = PremiumBinding(
                rootLayout,
                background,
                topView,
                logo,
                backBtn,
                tabLayout,
                pager,
                monthlyPrice,
                monthlyCardView,
                monthlyDescLine,
                yearlyPrice,
                yearlyCardView,
                yearlyDescLine,
                subscriptionTxt,
                ParentSv,
                continueTxt,
                monthlyPriceText,
                mainPremiumCard,
                txtEnjoy,
                weeklyDescLine,
                weeklyCardView,
                weeklyPrice
            )
            // Returning here skips the code after run, so that code runs only when some lookup
            // failed.
            return rootLayout
        }
        // Turns the last id tried into its resource name for the exception message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Clearing binding makes clickListener return early and makes the try blocks swallow later
     * label updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppState.isPremiumScreenVisible = false
        binding = null
    }

    override fun onResume() {
        // Marks the screen visible again on every resume, because onDestroyView clears the flag.
        AppState.isPremiumScreenVisible = true
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local non-null copy captured by the collectors and the slider loop below; they all run
        // in viewLifecycleOwner's scope and are cancelled with the view.
        val binding = binding!!

        val mPager: ViewPager2 = binding.pager
        val fourthPlanCard: MaterialCardView = binding.fourthPlanCard
        val yearlyCard: MaterialCardView = binding.yearlyCard
        val monthlyCard: MaterialCardView = binding.monthlyCard
        val weeklyCard: MaterialCardView = binding.weeklyCard

        // In night mode all four cards get one fixed colour; updatePlanCardColors may repaint the
        // backgrounds later when isAppTheme is false.
        if (AppState.isNightMode) {
            val cardColor = ContextCompat.getColor(fragmentContext(), 2131099683)
            weeklyCard.setCardBackgroundColor(cardColor)
            monthlyCard.setCardBackgroundColor(cardColor)
            yearlyCard.setCardBackgroundColor(cardColor)
            fourthPlanCard.setCardBackgroundColor(cardColor)
        }

        // Product details are queried in the helper's own scope, and a billing connection is
        // started only when the helper has no client yet.
        val purchaseHelper = productsPurchaseHelper
        purchaseHelper.scope.launch {
            purchaseHelper.queryProductDetails()
        }
        if (purchaseHelper.billingClient == null) {
            purchaseHelper.startBillingConnection()
        }

        val subscriptions = subscriptionHelper
        subscriptions.scope.launch {
            subscriptions.querySubscriptions()
        }

        // collectLatest cancels a handler that is still running when a new price arrives, so only
        // the newest price is written before the label is refreshed.
        viewLifecycleOwner.lifecycleScope.launch {
            AppState.weeklyFormatedPrice.collectLatest { price ->
                binding.weeklyPrice.text = price
                updatePlanButtonText()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            AppState.premiumButtonState.collectLatest {
                // Branches are checked in order: while a purchase runs and has neither failed nor
                // completed, nothing changes. A failure is consumed by resetting the flag, so the
                // next emission does not handle it again. A fetched price ends the purchasing
                // state and refreshes the label. If no branch matches, the emission is ignored.
                when {
                    // a purchase is still running, keep the current state
                    isPurchasing && !AppState.purchaseFailed && !AppState.isSubscribed -> {
                    }
                    AppState.purchaseFailed -> {
                        AppState.purchaseFailed = false
                        isPurchasing = false
                    }
                    AppState.premiumPriceFetched -> {
                        isPurchasing = false
                        updatePlanButtonText()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            AppState.billingInitState.collectLatest {
                // Repaints the cards for the current planIndex whenever billing initialisation
                // state changes; apart from card clicks, this is where the default selection gets
                // its colours.
                updatePlanCardColors(planIndex)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            AppState.isBillingClientReady.collectLatest {
                updatePlanButtonText()
            }
        }

        // Selected stroke and selected background share one colour resource; selectedTextColor is
        // also used as the background of unselected cards in updatePlanCardColors.
        unselectedStrokeColor = ContextCompat.getColor(fragmentContext(), R.color.bottomBarUnselected)
        selectedStrokeColor = ContextCompat.getColor(fragmentContext(), R.color.onBoardingScreenBgColor)
        selectedBackgroundColor = ContextCompat.getColor(fragmentContext(), R.color.onBoardingScreenBgColor)
        selectedTextColor = ContextCompat.getColor(fragmentContext(), R.color.white)
        unselectedTextColor = ContextCompat.getColor(fragmentContext(), R.color.txtColor)


        AppState.isPremiumScreenVisible = true
        // Slides the arrow 30 px to the right over 950 ms and back again, repeating forever, so
        // each full swing takes 1900 ms.
        val fadeAndMoveAnimation = TranslateAnimation(
            0f,
            30f,
            0f, 0f
        ).apply {
            duration = 950
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.arrowImage.startAnimation(fadeAndMoveAnimation)
        applyWindowSettings()

        AnalyticsHelper.logScreenView("PremiumScreen", "PremiumFragment")
        // With no arguments, launchSource keeps -1 and none of the launch events are logged.
        arguments?.let {
            launchSource = it.getInt("IsForPremium")
            AnalyticsHelper.logEvent("premium_launch")
            // Values outside 0 to 6 are logged as a splash launch.
            when (launchSource) {
                0 -> AnalyticsHelper.logEvent("Splash_premium_launch")
                1 -> AnalyticsHelper.logEvent("After_Language_premium_launch")
                2 -> AnalyticsHelper.logEvent("Home_premium_launch")
                3 -> AnalyticsHelper.logEvent("Compass_dials_premium")
                4 -> AnalyticsHelper.logEvent("background_compass_premium_launch")
                5 -> AnalyticsHelper.logEvent("Setting_premium_launch")
                6 -> AnalyticsHelper.logEvent("Splash_skip_premium_launch")
                else -> AnalyticsHelper.logEvent("Splash_premium_launch")
            }
        }


        binding.backButton.setOnClickListener { handleBackPress() }

        mPager.adapter = ImageSliderAdapter(imageResIds)
        // The configuration lambda leaves the tabs empty, so the tab strip only marks the current
        // page.
        TabLayoutMediator(binding.tabLayout, mPager) { _, _ -> }.attach()
        val pageCount = imageResIds.size
        // Advances one page every 3 s and wraps at the end: with 4 images, page 3 goes to (3 + 1)
        // % 4 = 0.
        viewLifecycleOwner.lifecycleScope.launch {
            // Moves the image slider to the next page in a loop
            while (true) {
                delay(3000L)
                binding.pager.currentItem = (binding.pager.currentItem + 1) % pageCount
            }
        }
        setBackPressCallback(this) {
            handleBackPress()
        }

        val continueButton = binding.continueButton
        // Index 1 buys monthly, 2 buys yearly, and 0, 3 or any other value buys the weekly
        // product. isPurchasing is set before subscribing, so the button-state collector keeps its
        // current state while the flow runs.
        val onContinueClick: () -> Unit = {
            val productId = when (planIndex) {
                1 -> "monthly_subscription_plan"
                2 -> "yearly_subscription_plan"
                else -> "weekly_subscription_plan"
            }
            isPurchasing = true
            subscriptionHelper.subscribe(requireActivity(), productId)
        }
        // Taps within 1000 ms of an accepted tap are dropped, so one press cannot start two
        // purchase flows.
        continueButton.setOnClickListener(DebouncedClickListener(continueButton, onContinueClick, 1000L))
        // All plan views share clickListener; the selector view matches no card there, so clicking
        // it selects index 0.
        binding.planSelectorView.setOnClickListener(clickListener)
        weeklyCard.setOnClickListener(clickListener)
        monthlyCard.setOnClickListener(clickListener)
        yearlyCard.setOnClickListener(clickListener)
        fourthPlanCard.setOnClickListener(clickListener)


        binding.closeButton.setOnClickListener {
            handleBackPress()
        }
    }

    /**
     * Created with the fragment, before any view exists. It matches the clicked view against the
     * current binding's cards, stores the index, then recolours and relabels in that order.
     */
    val clickListener = View.OnClickListener { clickedView ->
        val currentBinding = binding ?: return@OnClickListener
        planIndex = when (clickedView) {
            currentBinding.monthlyCard -> 1
            currentBinding.yearlyCard -> 2
            currentBinding.fourthPlanCard -> 3
            else -> 0
        }
        updatePlanCardColors(planIndex)
        updatePlanButtonText()
    }

    /**
     * Returns a whole-number percentage only when both prices are positive and the discounted
     * price is lower; for 10.0 and 7.5 it computes 2.5 / 10 * 100 = 25. Any other input gives
     * null.
     */
    fun calculateDiscountPercent(originalPrice: Double, discountedPrice: Double): Int? {
        if (!(originalPrice <= 0.0) && !(discountedPrice <= 0.0) && !(discountedPrice >= originalPrice)) {
            return ((originalPrice - discountedPrice) / originalPrice * 100).toInt()
        }
        return null
    }

    /**
     * Walks the subscription offers of product id. In the first offer, a phase whose period equals
     * billingPeriod gives the offer price and formatted text when it is phase 0, and the original
     * price otherwise. Later offers can only overwrite the original price. A phase whose period
     * contains both P and D supplies the duration, so "P3D" becomes "3". Prices are whole units
     * from integer division of micros, so 4,990,000 becomes 4. The discount is recomputed after
     * every phase and offer, so the last computation is the one returned.
     */
    fun buildPriceInfo(
        id: String,
        billingPeriod: String
    ): PriceInfo {
        // Read once into a local so every lookup in this call uses the same map.
        val productDetailsMap = skuDetailsMap

        var formattedPrice = ""
        var subscriptionDuration = ""
        var currencyCode = ""
        var discountPercentage: String? = null
        var originalPrice = 0L


        if (productDetailsMap != null) {
            val skuDetailsList = productDetailsMap[id]?.subscriptionOfferDetails
            if (skuDetailsList != null) {
                var offerPrice = 0L
                for (index in skuDetailsList.indices) {
                    val skuDetails = skuDetailsList[index]

                    // Only the first offer's phases set offerPrice; it stays 0 for every later
                    // offer.
                    if (index == 0) {
                        skuDetails.pricingPhases.pricingPhaseList!!.forEachIndexed { i, pricingPhase ->
                            val period = pricingPhase.billingPeriod
                            val priceMicros = pricingPhase.priceAmountMicros
                            if (period == billingPeriod) {
                                currencyCode = pricingPhase.priceCurrencyCode
                                if (i == 0) {
                                    offerPrice = priceMicros / 1000000
                                    formattedPrice = pricingPhase.formattedPrice
                                } else {
                                    originalPrice = priceMicros / 1000000
                                }
                            } else if (period.contains("P") && period.contains("D")) {
                                subscriptionDuration =
                                    period.replace("P", "").replace("D", "")
                            }

                            discountPercentage = calculateDiscountPercent(
                                originalPrice.toDouble(), offerPrice.toDouble()
                            ).toString()
                        }
                    } else {
                        // Phases of later offers never touch formattedPrice or currencyCode, so
                        // those always come from the first offer.
                        skuDetails.pricingPhases.pricingPhaseList!!.forEach { pricingPhase ->
                            val period = pricingPhase.billingPeriod
                            if (period == billingPeriod) {
                                originalPrice = pricingPhase.priceAmountMicros / 1000000
                            } else if (period.contains("P") && period.contains("D")) {
                                subscriptionDuration =
                                    period.replace("P", "").replace("D", "")
                            }
                        }

                        discountPercentage = calculateDiscountPercent(
                            originalPrice.toDouble(),
                            offerPrice.toDouble()
                        ).toString()
                    }
                }
            }
        }

        return PriceInfo(
            formattedPrice, subscriptionDuration, currencyCode, discountPercentage, originalPrice
        )
    }

    /**
     * Logs a back-press event named after launchSource, then navigates. Sources 0 and 1 go to the
     * home destination, all others pop the back stack, and nothing happens when
     * findNavControllerSafely returns null.
     */
    fun handleBackPress() {
        when (launchSource) {
            0 -> AnalyticsHelper.logEvent("Splash_premium_backPress")
            1 -> AnalyticsHelper.logEvent("After_Language_premium_backPress")
            2 -> AnalyticsHelper.logEvent("Home_premium_backPress")
            3 -> AnalyticsHelper.logEvent("compass_dials_backPress")
            4 -> AnalyticsHelper.logEvent("compass_background_backPress")
            5 -> AnalyticsHelper.logEvent("Setting_premium_backPress")
            6 -> AnalyticsHelper.logEvent("Splash_skip_premium_backPress")
            else -> AnalyticsHelper.logEvent("Splash_premium_backPress")
        }

        if (launchSource == 0 || launchSource == 1) {
            // AppFlags.fullScreenAdShowing: a full-screen ad is already showing.
            if (!AppFlags.fullScreenAdShowing && interstitialAdManager().ad != null) {
                // Navigation to home moves into the ad callback, so it happens when that callback
                // is invoked instead of right away.
                interstitialAdManager().showOrLoad(
                    requireActivity(),
                    InterstitialCallback({ findNavControllerSafely()?.navigate(R.id.FragmentHome, null, null) }, 1),
                    "premium_cross",
                    true
                )
            } else {
                findNavControllerSafely()?.navigate(R.id.FragmentHome, null, null)
            }
        } else {
            findNavControllerSafely()?.popBackStack()
        }
    }

    /**
     * Gives the selected card the selected stroke, and the other three the unselected stroke. Text
     * and background colours change only while isAppTheme is false, except that case 0 sets text
     * colours in every theme. Values other than 0 to 3 change nothing. Needs a live binding,
     * because binding!! throws after onDestroyView.
     */
    fun updatePlanCardColors(selectedPlan: Int) {
        val binding = binding!!

        val yearlyPrice: TextView = binding.yearlyPrice
        val yearlyTitle: TextView = binding.yearlyTitle
        val monthlyPrice: TextView = binding.monthlyPrice
        val monthlyTitle: TextView = binding.monthlyTitle
        val weeklyPrice: TextView = binding.weeklyPrice
        val weeklyTitle: TextView = binding.weeklyTitle
        val fourthPlanPrice: TextView = binding.fourthPlanPrice
        val fourthPlanTitle: TextView = binding.fourthPlanTitle
        val monthlyCard: MaterialCardView = binding.monthlyCard
        val yearlyCard: MaterialCardView = binding.yearlyCard
        val weeklyCard: MaterialCardView = binding.weeklyCard
        val fourthPlanCard: MaterialCardView = binding.fourthPlanCard


        when (selectedPlan) {
            0 -> {
                weeklyCard.strokeColor = selectedStrokeColor
                monthlyCard.strokeColor = unselectedStrokeColor
                yearlyCard.strokeColor = unselectedStrokeColor
                fourthPlanCard.strokeColor = unselectedStrokeColor

                weeklyTitle.setTextColor(selectedTextColor)
                weeklyPrice.setTextColor(selectedTextColor)
                monthlyTitle.setTextColor(unselectedTextColor)
                monthlyPrice.setTextColor(unselectedTextColor)
                yearlyTitle.setTextColor(unselectedTextColor)
                yearlyPrice.setTextColor(unselectedTextColor)
                fourthPlanTitle.setTextColor(unselectedTextColor)
                fourthPlanPrice.setTextColor(unselectedTextColor)
                // Unselected cards get selectedTextColor as their background, and the selected
                // card gets selectedBackgroundColor.
                if (!appPreferences().isAppTheme) {
                    weeklyCard.setCardBackgroundColor(selectedBackgroundColor)
                    monthlyCard.setCardBackgroundColor(selectedTextColor)
                    yearlyCard.setCardBackgroundColor(selectedTextColor)
                    fourthPlanCard.setCardBackgroundColor(selectedTextColor)
                }
            }

            1 -> {
                monthlyCard.strokeColor = selectedStrokeColor
                weeklyCard.strokeColor = unselectedStrokeColor
                fourthPlanCard.strokeColor = unselectedStrokeColor
                yearlyCard.strokeColor = unselectedStrokeColor

                // When isAppTheme is true only the strokes change, so text colours stay as an
                // earlier call left them.
                if (!appPreferences().isAppTheme) {
                    monthlyTitle.setTextColor(selectedTextColor)
                    monthlyPrice.setTextColor(selectedTextColor)
                    weeklyTitle.setTextColor(unselectedTextColor)
                    weeklyPrice.setTextColor(unselectedTextColor)
                    yearlyTitle.setTextColor(unselectedTextColor)
                    yearlyPrice.setTextColor(unselectedTextColor)
                    fourthPlanTitle.setTextColor(unselectedTextColor)
                    fourthPlanPrice.setTextColor(unselectedTextColor)
                    monthlyCard.setCardBackgroundColor(selectedBackgroundColor)
                    weeklyCard.setCardBackgroundColor(selectedTextColor)
                    fourthPlanCard.setCardBackgroundColor(selectedTextColor)
                    yearlyCard.setCardBackgroundColor(selectedTextColor)
                }
            }

            2 -> {
                yearlyCard.strokeColor = selectedStrokeColor
                weeklyCard.strokeColor = unselectedStrokeColor
                fourthPlanCard.strokeColor = unselectedStrokeColor
                monthlyCard.strokeColor = unselectedStrokeColor

                if (!appPreferences().isAppTheme) {
                    yearlyTitle.setTextColor(selectedTextColor)
                    yearlyPrice.setTextColor(selectedTextColor)
                    weeklyTitle.setTextColor(unselectedTextColor)
                    weeklyPrice.setTextColor(unselectedTextColor)
                    monthlyTitle.setTextColor(unselectedTextColor)
                    monthlyPrice.setTextColor(unselectedTextColor)
                    fourthPlanTitle.setTextColor(unselectedTextColor)
                    fourthPlanPrice.setTextColor(unselectedTextColor)
                    yearlyCard.setCardBackgroundColor(selectedBackgroundColor)
                    weeklyCard.setCardBackgroundColor(selectedTextColor)
                    fourthPlanCard.setCardBackgroundColor(selectedTextColor)
                    monthlyCard.setCardBackgroundColor(selectedTextColor)
                }
            }

            3 -> {
                fourthPlanCard.strokeColor = selectedStrokeColor
                weeklyCard.strokeColor = unselectedStrokeColor
                yearlyCard.strokeColor = unselectedStrokeColor
                monthlyCard.strokeColor = unselectedStrokeColor

                if (!appPreferences().isAppTheme) {
                    fourthPlanTitle.setTextColor(selectedTextColor)
                    fourthPlanPrice.setTextColor(selectedTextColor)
                    weeklyTitle.setTextColor(unselectedTextColor)
                    weeklyPrice.setTextColor(unselectedTextColor)
                    monthlyTitle.setTextColor(unselectedTextColor)
                    monthlyPrice.setTextColor(unselectedTextColor)
                    yearlyTitle.setTextColor(unselectedTextColor)
                    yearlyPrice.setTextColor(unselectedTextColor)
                    fourthPlanCard.setCardBackgroundColor(selectedBackgroundColor)
                    weeklyCard.setCardBackgroundColor(selectedTextColor)
                    yearlyCard.setCardBackgroundColor(selectedTextColor)
                    monthlyCard.setCardBackgroundColor(selectedTextColor)
                }
            }
        }
    }
}
