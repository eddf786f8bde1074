/*
 * Shows a premium screen offering lifetime, yearly and monthly plans and completes the purchase
 * through the billing client. onCreate makes the window edge-to-edge and picks the splash or
 * standard layout from the isFromSplash extra. It then wires the click listeners, resolves
 * colours, creates BillingHelper with the three product ids and preselects the yearly plan.
 * BillingHelper reports back through the PurchaseCallback methods. Loaded products are stored and
 * passed to ProductPriceUpdater on the UI thread. Purchases go through handlePurchase, which
 * acknowledges them or calls completePurchase to mark the app purchased and close. selectedPlan,
 * the card styling and the badge texts are kept in step by selectPlan, applyPlanStyle, updateBadge
 * and updateDiscount.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.premium

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ads.OrientationUtils
import app.billing.BillingHelper
import app.billing.listener.PurchaseCallback
import app.bridge.SwitchCallback
import app.common.ComponentFactory
import app.common.RepositoryFactory
import app.insets.Api26InsetsController
import app.insets.Api35InsetsController
import app.insets.LegacyInsetsController
import insets.applyImmersiveBehavior
import common.acknowledgePurchase
import app.params.AcknowledgeParams
import app.result.BillingRequest
import app.store.ProductInfo
import app.store.StoreClient
import app.window.WindowHelper
import com.android.billingclient.api.Purchase
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import purchase.PlanType
import purchase.ProductPriceUpdater
import purchase.PurchaseClickListener
import viewbinding.PurchaseBinding
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Acts as the PurchaseCallback for billing events and is passed to BillingHelper in onCreate.
 */
class PurchaseActivity :
    Hilt_PurchaseActivity(),
    PurchaseCallback {
    /**
     * Null until the end of onCreate; onDestroy only ends the connection when it was set.
     */
    var billingManager: BillingHelper? = null
    /**
     * These three stay null until the matching product-load callback finds their id.
     */
    var lifetimeProduct: ProductInfo? = null
    var yearlyProduct: ProductInfo? = null
    var monthlyProduct: ProductInfo? = null

    /**
     * Stays false when the intent has no extras. It selects the header and layout block in
     * onCreate and whether applyPlanStyle also restyles the splash cards.
     */
    var fromSplash: Boolean = false
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later
     * binding.value returns the same instance.
     */
    val binding = lazy { PurchaseBinding.inflate(layoutInflater) }
    /**
     * All colour fields hold -1 until onCreate resolves them. That is why applyPlanStyle is first
     * called only after they are filled.
     */
    var grayStrokeColor = -1
    var whiteColor = -1
    var grayTextColor = -1
    var selectedBlueColor = -1
    var blueColor = -1
    var whiteTextColor = -1
    var whiteBackgroundColor = -1
    var transparentColor = -1
    /**
     * Starts as LIFETIME, but onCreate moves it to YEARLY; updateBadge reads it.
     */
    var selectedPlan: PlanType = PlanType.LIFETIME
    /**
     * Assigned by inject in the superclass, not here.
     */
    lateinit var presenter: RepositoryFactory

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)

        OrientationUtils.applyEdgeToEdge(binding.value.root, 3, false)
        // On API 30 and above the navigation bar is hidden through an insets controller; older
        // versions fall back to system UI flags.
        if (Build.VERSION.SDK_INT >= 30) {
            val window = window
            WindowHelper.setDecorFitsSystemWindows(window, false)

            val decorController = ComponentFactory(window.decorView)

            // This branch only runs at API 30 or above, so only the first two arms can be chosen
            // here.
            val insetsController = if (Build.VERSION.SDK_INT >= 35) {
                Api35InsetsController(window, decorController, 1)
            } else if (Build.VERSION.SDK_INT >= 30) {
                LegacyInsetsController(window, decorController, 1)
            } else if (Build.VERSION.SDK_INT >= 26) {
                Api26InsetsController(window, decorController, 0)
            } else {
                LegacyInsetsController(window, decorController, 0)
            }

            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            insetsController.applyImmersiveBehavior()
        } else {
            // These flags lay the content out behind the navigation and status bars without hiding
            // them.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // A transparent status bar lets the header image show beneath it.
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT

        // A second controller is built for every API level. Switching off light status bars makes
        // the status bar icons draw for a dark background.
        window.run {
            val controller = ComponentFactory(decorView)
            val item =
                if (Build.VERSION.SDK_INT >= 35) {
                    Api35InsetsController(this, controller, 1)
                } else if (Build.VERSION.SDK_INT >= 30) {
                    LegacyInsetsController(this, controller, 1)
                } else if (Build.VERSION.SDK_INT >= 26) {
                    Api26InsetsController(this, controller, 0)
                } else {
                    LegacyInsetsController(this, controller, 0)
                }

            item.setAppearanceLightStatusBars(false)
        }
        // A missing extra keeps the default of false.
        intent?.extras?.let { fromSplash = it.getBoolean("isFromSplash", false) }
        binding.value.termsButton.setOnClickListener(PurchaseClickListener(this, 8))
        binding.value.privacyButton.setOnClickListener(PurchaseClickListener(this, 7))

        binding.value.run {
            closeIcon.visibility = View.GONE

            // The close button only appears after a short delay
            lifecycleScope.launch {
                // lifecycleScope cancels this coroutine if the activity is destroyed within three
                // seconds, so the view is never touched after that.
                delay(3000L)
                closeIcon.visibility = View.VISIBLE
            }
        }

        // Slides the hint 20 px to the right and back over 800 ms per leg. Reverse mode makes each
        // repeat run back from 20 to 0, and it never stops.
        val hintAnimation = TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.value.swipeHint.startAnimation(hintAnimation)

        binding.value.run {
            // Each view gets its own PurchaseClickListener, told apart by the distinct second
            // argument.
            lifetimeCard.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 0))
            monthlyCard.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 1))
            splashMonthlyCard.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 2))
            yearlyCard.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 3))
            splashYearlyCard.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 4))
            closeIcon.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 5))
            swipeHint.setOnClickListener(PurchaseClickListener(this@PurchaseActivity, 6))
        }
        binding.value.run {
            // The splash variant uses a different header, swaps in the splash feature and offer
            // groups, and sizes the images 290sdp and 100sdp. The standard variant uses 210sdp and
            // 180sdp.
            if (fromSplash) {
                headerImage.background = ContextCompat.getDrawable(
                    activityContext,
                    R.drawable.bg_2222
                )
                standardFeatures.visibility = View.GONE
                standardOffer.visibility = View.GONE
                splashFeatures.visibility = View.VISIBLE
                splashOffer.visibility = View.VISIBLE
                val primaryLayoutParams = primaryImage.layoutParams
                val secondaryLayoutParams = secondaryImage.layoutParams
                primaryLayoutParams.height =
                    activityContext.resources.getDimensionPixelSize(R.dimen._290sdp)
                secondaryLayoutParams.height =
                    activityContext.resources.getDimensionPixelSize(R.dimen._100sdp)
                // The edited params are assigned back so the views pick up the new heights.
                primaryImage.layoutParams = primaryLayoutParams
                secondaryImage.layoutParams = secondaryLayoutParams
            } else {
                headerImage.background = ContextCompat.getDrawable(
                    activityContext,
                    R.drawable.iv_premium2
                )
                standardFeatures.visibility = View.VISIBLE
                standardOffer.visibility = View.VISIBLE
                splashFeatures.visibility = View.GONE
                splashOffer.visibility = View.GONE
                val secondaryLayoutParams = secondaryImage.layoutParams
                val primaryLayoutParams = primaryImage.layoutParams
                secondaryLayoutParams.height =
                    activityContext.resources.getDimensionPixelSize(R.dimen._180sdp)
                primaryLayoutParams.height =
                    activityContext.resources.getDimensionPixelSize(R.dimen._210sdp)
                primaryImage.layoutParams = primaryLayoutParams
                secondaryImage.layoutParams = secondaryLayoutParams
            }
        }
        // Under a right-to-left default locale, each offer badge gets its mirrored background.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.value.monthlyOfferBadge.setBackgroundResource(R.drawable.bg_premium_offer_monthly_rtl)
        } else {
            binding.value.monthlyOfferBadge.setBackgroundResource(R.drawable.bg_premium_offer_monthly)
        }

        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.value.yearlyOfferBadge.setBackgroundResource(R.drawable.bg_premium_offer_yearly_rtl)
        } else {
            binding.value.yearlyOfferBadge.setBackgroundResource(R.drawable.bg_premium_offer_yearly)
        }
        // grayStrokeColor and grayTextColor come from the same resource. whiteColor,
        // whiteTextColor and whiteBackgroundColor also share one resource.
        grayStrokeColor = ContextCompat.getColor(this, R.color.txt_gray_color)
        whiteColor = ContextCompat.getColor(this, R.color.white)
        grayTextColor = ContextCompat.getColor(activityContext, R.color.txt_gray_color)
        selectedBlueColor =
            ContextCompat.getColor(activityContext, R.color.txt_selected_blue_color)
        blueColor = ContextCompat.getColor(this, R.color.blue)
        whiteTextColor = ContextCompat.getColor(this, R.color.white)
        whiteBackgroundColor = ContextCompat.getColor(this, R.color.white)
        transparentColor = ContextCompat.getColor(this, R.color.transparent_color)

        // These ids must match the strings checked in the product-load callbacks and in
        // handlePurchase, or products and purchases are ignored.
        val inAppProductIds = arrayListOf("life_time_subscription")
        val subsProductIds = arrayListOf("yearly_subscription", "monthly_subscription")
        billingManager = BillingHelper(this, this, inAppProductIds, subsProductIds)
        // selectPlan calls applyPlanStyle again, so the yearly styling is applied twice here.
        applyPlanStyle(PlanType.YEARLY)
        selectPlan(PlanType.YEARLY)
    }

    /**
     * Records the plan, restyles the cards and sets the info texts and button label. For yearly
     * and monthly the badge is assigned twice; the splash title text is what remains shown.
     */
    fun selectPlan(plan: PlanType) {
        selectedPlan = plan
        applyPlanStyle(plan)
        when (plan) {
            PlanType.LIFETIME -> {
                binding.value.infoTitle.text = getString(R.string.payment_charged)
                binding.value.actionButton.text = getString(R.string.purchase_now)
                binding.value.infoDescription.text =
                    getString(R.string.one_time_purchase_grants_access_to_all_premium_features)
                binding.value.badge.visibility = View.GONE
            }

            PlanType.YEARLY -> {
                binding.value.infoTitle.text = getString(R.string.subscriptions_are_managed)
                binding.value.actionButton.text = getString(R.string.start_7_days_free_trial)
                binding.value.infoDescription.text =
                    getString(R.string.your_subscription_auto_renews_yearly_unless_cancelled)
                binding.value.badge.visibility = View.VISIBLE
                binding.value.badge.text = binding.value.yearlyPrice.text.toString()
                binding.value.badge.text = binding.value.splashYearlyTitle.text.toString()
            }

            PlanType.MONTHLY -> {
                binding.value.infoTitle.text = getString(R.string.subscriptions_are_managed)
                binding.value.actionButton.text = getString(R.string.start_3_days_free_trial)
                binding.value.infoDescription.text =
                    getString(R.string.your_subscription_auto_renews_monthly_unless_cancelled)
                binding.value.badge.visibility = View.VISIBLE
                binding.value.badge.text = binding.value.monthlyPrice.text.toString()
                binding.value.badge.text = binding.value.splashMonthlyTitle.text.toString()
            }
        }
    }

    /**
     * The chosen card gets a white stroke and background, a blue title and a checked radio; the
     * others get a grey stroke, transparent background, white text and an unchecked radio. Splash
     * cards are restyled only for YEARLY and MONTHLY when fromSplash is true, so LIFETIME leaves
     * them as they were.
     */
    fun applyPlanStyle(plan: PlanType) {
        when (plan) {
            PlanType.LIFETIME -> {
                binding.value.run {
                    binding.value.yearlyCard.setStrokeColor(grayStrokeColor)
                    binding.value.yearlyCard.setCardBackgroundColor(transparentColor)
                    binding.value.monthlyCard.setStrokeColor(grayStrokeColor)
                    binding.value.monthlyCard.setCardBackgroundColor(transparentColor)
                    binding.value.lifetimeCard.setStrokeColor(whiteColor)
                    binding.value.lifetimeCard.setCardBackgroundColor(whiteBackgroundColor)
                    binding.value.monthlyTitle.setTextColor(whiteTextColor)
                    binding.value.monthlyPrice.setTextColor(whiteTextColor)
                    binding.value.yearlyTitle.setTextColor(whiteTextColor)
                    binding.value.yearlyPrice.setTextColor(whiteTextColor)
                    binding.value.lifetimeTitle.setTextColor(blueColor)
                    binding.value.yearlyRadio.isChecked = false
                    binding.value.monthlyRadio.isChecked = false
                    binding.value.lifetimeRadio.isChecked = true
                }
            }

            PlanType.YEARLY -> {
                binding.value.run {
                    if (fromSplash) {
                        splashMonthlyCard.setStrokeColor(grayStrokeColor)
                        splashMonthlyCard.setCardBackgroundColor(transparentColor)
                        splashMonthlyTitle.setTextColor(grayTextColor)
                        splashMonthlyPrice.setTextColor(grayTextColor)
                        splashMonthlyRadio.isChecked = false

                        splashYearlyTitle.setTextColor(selectedBlueColor)
                        splashYearlyCard.setCardBackgroundColor(whiteBackgroundColor)
                        splashYearlyCard.setStrokeColor(whiteColor)
                        splashYearlyPrice.setTextColor(selectedBlueColor)
                        splashYearlyRadio.isChecked = true
                    }
                    monthlyCard.setStrokeColor(grayStrokeColor)
                    monthlyCard.setCardBackgroundColor(transparentColor)
                    monthlyTitle.setTextColor(whiteTextColor)
                    monthlyPrice.setTextColor(whiteTextColor)
                    monthlyRadio.isChecked = false
                    yearlyPrice.setTextColor(blueColor)
                    yearlyCard.setStrokeColor(whiteColor)
                    yearlyCard.setCardBackgroundColor(whiteBackgroundColor)
                    yearlyTitle.setTextColor(blueColor)
                    yearlyRadio.isChecked = true
                    lifetimeCard.setStrokeColor(grayStrokeColor)
                    lifetimeCard.setCardBackgroundColor(transparentColor)
                    lifetimeTitle.setTextColor(whiteTextColor)
                    lifetimeRadio.isChecked = false
                }
            }

            PlanType.MONTHLY -> {
                binding.value.run {
                    if (fromSplash) {
                        splashMonthlyCard.setStrokeColor(whiteColor)
                        splashMonthlyCard.setCardBackgroundColor(whiteBackgroundColor)
                        splashMonthlyTitle.setTextColor(selectedBlueColor)
                        splashMonthlyPrice.setTextColor(selectedBlueColor)
                        splashMonthlyRadio.isChecked = true
                        splashYearlyTitle.setTextColor(grayTextColor)
                        splashYearlyCard.setCardBackgroundColor(transparentColor)
                        splashYearlyCard.setStrokeColor(grayStrokeColor)
                        splashYearlyPrice.setTextColor(grayTextColor)
                        splashYearlyRadio.isChecked = false
                    }
                    monthlyCard.setStrokeColor(whiteColor)
                    monthlyCard.setCardBackgroundColor(whiteBackgroundColor)
                    monthlyTitle.setTextColor(blueColor)
                    monthlyPrice.setTextColor(blueColor)
                    monthlyRadio.isChecked = true
                    yearlyPrice.setTextColor(whiteTextColor)
                    yearlyCard.setCardBackgroundColor(transparentColor)
                    yearlyCard.setStrokeColor(grayStrokeColor)
                    yearlyTitle.setTextColor(whiteTextColor)
                    yearlyRadio.isChecked = false
                    lifetimeCard.setStrokeColor(grayStrokeColor)
                    lifetimeCard.setCardBackgroundColor(transparentColor)
                    lifetimeTitle.setTextColor(whiteTextColor)
                    lifetimeRadio.isChecked = false
                }
            }
        }
    }

    override fun onBillingConnected() {
    }

    /**
     * A null product list does nothing, and only the lifetime id is kept. runOnUiThread runs the
     * updater at once if already on the main thread and posts it otherwise.
     */
    override fun onLifetimeProductsLoaded(result: BillingRequest) {
        @Suppress("UNCHECKED_CAST")
        (result.productList as List<ProductInfo>?)?.forEach { p ->
            when (p.productId) {
                "life_time_subscription" -> {
                    lifetimeProduct = p
                    runOnUiThread(
                        ProductPriceUpdater(
                            this,
                            p,
                            0
                        )
                    )
                }
            }
        }
    }

    /**
     * Only the two subscription ids are stored; each gets a ProductPriceUpdater with its own third
     * argument.
     */
    override fun onSubscriptionProductsLoaded(result: BillingRequest) {
        @Suppress("UNCHECKED_CAST")
        (result.productList as List<ProductInfo>?)?.forEach { p: ProductInfo ->
            when (p.productId) {
                "monthly_subscription" -> {
                    monthlyProduct = p
                    runOnUiThread(
                        ProductPriceUpdater(
                            this,
                            p,
                            2
                        )
                    )
                }

                "yearly_subscription" -> {
                    yearlyProduct = p
                    runOnUiThread(
                        ProductPriceUpdater(
                            this,
                            p,
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * Restored purchases and purchase history take the same path into handlePurchase; a null list
     * is ignored.
     */
    override fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) {
        purchases?.forEach { purchase -> handlePurchase(purchase) }
    }

    override fun onPurchasesRestored(purchases: ArrayList<Purchase>?) {
        purchases?.forEach { purchase -> handlePurchase(purchase) }
    }

    override fun onPurchaseHistory(purchases: List<Purchase>?) {
        purchases?.forEach { purchase -> handlePurchase(purchase) }
    }

    override fun onBillingDebug(debugMessage: String) {
    }

    override fun hideLoading() {
    }

    /**
     * Marks the app purchased and closes whenever this callback arrives; no result is checked
     * here.
     */
    override fun onPurchaseFlowDone() {
        completePurchase()
    }

    /**
     * Handles each of the purchase's product ids in turn. An id outside the three known ones is
     * skipped, and a pending purchase is skipped. An unacknowledged purchase is sent for
     * acknowledgement and does not complete here. Anything else calls completePurchase, so a
     * purchase listing two known ids would complete twice. A missing purchaseState reads as 1,
     * which is not pending. A missing acknowledged key reads as true, so such a purchase completes
     * at once. Example: yearly_subscription, state 0, acknowledged false leads to one acknowledge
     * call and no completion.
     */
    fun handlePurchase(purchase: Purchase?) {
        if (purchase == null) return
        val json = purchase.c
        val productIds = purchase.a()
        productIds.forEach { productId ->
            val productType = when (productId) {
                "life_time_subscription", "yearly_subscription", "monthly_subscription" -> productId
                else -> null
            }
            productType ?: return@forEach
            // A raw purchase state of 4 marks a pending purchase
            if (json.optInt("purchaseState", 1) == 4) {
                return@forEach
            }
            val isAcknowledged = json.optBoolean("acknowledged", true)
            if (!isAcknowledged) {
                // The token key is tried first, falling back to purchaseToken.
                val purchaseToken: String? = json.optString("token", json.optString("purchaseToken"))
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val acknowledgeParams = AcknowledgeParams(29, false).apply {
                    this.purchaseToken = purchaseToken
                }
                // When billingManager is null, no acknowledgement is sent, yet the purchase still
                // does not complete here.
                val storeClient = billingManager?.billingClient as StoreClient?
                storeClient?.acknowledgePurchase(acknowledgeParams, SwitchCallback(this, 1))
                return@forEach
            }
            completePurchase()
        }
    }

    /**
     * The purchased flag is written before finish, so the next screen already sees it.
     */
    fun completePurchase() {
        sharePreference.setAppPurchased(true)
        CoroutineScope(Dispatchers.IO).launch {
        }
        finish()
    }

    /**
     * LIFETIME hides the badge. The other plans copy the price text into the badge and show it,
     * but only when that text is not blank; otherwise the badge is left unchanged.
     */
    fun updateBadge() {
        when (selectedPlan) {
            PlanType.LIFETIME -> binding.value.badge.visibility = View.GONE
            PlanType.YEARLY -> binding.value.yearlyPrice.text?.toString()
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    binding.value.badge.text = it
                    binding.value.badge.visibility = View.VISIBLE
                }

            PlanType.MONTHLY -> binding.value.monthlyPrice.text?.toString()
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    binding.value.badge.text = it
                    binding.value.badge.visibility = View.VISIBLE
                }
        }
    }

    /** Once prices arrive, the "% OFF" badges are worked out again from them. */
    fun refreshPlanViews() {
        updateDiscount()
    }

    @SuppressLint("SetTextI18n")
    fun updateDiscount() {
        // If either price text has no number, the badges keep their current text.
        val monthly = parsePrice(binding.value.monthlyPrice.text.toString()) ?: return
        val yearly = parsePrice(binding.value.yearlyPrice.text.toString()) ?: return
        // Stops a division by zero when the monthly price parses as 0.
        if (monthly <= 0) return
        val yearlyWithoutDiscount = monthly * 12
        // Compares the yearly price with twelve monthly payments. Example: monthly 4.99 and yearly
        // 29.99 give 59.88, so (59.88 - 29.99) / 59.88 * 100 = 49.9. That truncates to 49, shown
        // as "49% OFF".
        val discount = ((yearlyWithoutDiscount - yearly) / yearlyWithoutDiscount) * 100
        // A yearly price above twelve monthly payments would go negative, so it is clamped to 0.
        val discountPercent = discount.coerceAtLeast(0.0).toInt()
        // Locale.US keeps the digits ASCII whatever the device locale; both badges show the same
        // percentage.
        binding.value.yearlyOfferBadge.text = String.format(Locale.US, "%d%% OFF", discountPercent)
        binding.value.monthlyOfferBadge.text = String.format(Locale.US, "%d%% OFF", discountPercent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connection is ended only when onCreate got far enough to create the helper.
        val helper = billingManager
        if (helper != null) {
            (helper.billingClient as StoreClient?)!!.endConnection()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun parsePrice(text: String): Double? {
            val cleaned = text.replace(",", "")
            val match = Regex("\\d+(?:\\.\\d+)?").find(cleaned) ?: return null
            return match.value.toDoubleOrNull()
        }

        @JvmStatic
        fun formatPrice(currencyCode: String, price: Double): String {
            return try {
                val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
                format.currency = Currency.getInstance(currencyCode)
                format.minimumFractionDigits = format.currency.defaultFractionDigits
                format.maximumFractionDigits = format.currency.defaultFractionDigits
                format.format(price)
            } catch (e: Exception) {
                currencyCode + " " + String.format(Locale.US, "%,.2f", price)
            }
        }
    }
}
