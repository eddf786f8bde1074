/*
 * Process-wide billing state. The paywall's helpers write the flows and the plain flags, and
 * notifyButtonState bumps a counter so collectors hear about flag changes that emit nothing
 * themselves.
 */
package utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Billing state of the in-app paywall (PremiumFragment), shared by ProductsPurchaseHelper and
 * SubscriptionHelper. The flows are what the paywall collects; [premiumButtonState] counts
 * changes of the flags below it, so each change reaches the collector again.
 */
object AppState {
    /** Formatted price of the weekly plan, "" until the store gives it. */
    @JvmField
    val weeklyFormatedPrice = MutableStateFlow("")

    /**
     * A change counter rather than a state of its own; only its changing matters.
     */
    @JvmField
    val premiumButtonState = MutableStateFlow(0)

    /** The billing setup's response code (-1 before any answer). */
    @JvmField
    val billingInitState = MutableStateFlow(-1)

    @JvmField
    val isBillingClientReady = MutableStateFlow(false)

    @JvmField
    var isNightMode = false

    @JvmField
    var isPremiumScreenVisible = false

    @JvmField
    var isSubscribed = false

    @JvmField
    var premiumPriceFetched = false

    @JvmField
    var purchaseFailed = false

    /** The plan whose first pricing phase is free, "" when none is. */
    @JvmField
    var freeTrialProductId = ""

    /**
     * Call after changing a plain var such as isSubscribed, because those vars have no flow behind
     * them.
     */
    fun notifyButtonState() {
        // Adding one always gives a value different from the last, and a StateFlow skips only
        // equal values, so every call reaches collectors.
        premiumButtonState.value = premiumButtonState.value + 1
    }
}
