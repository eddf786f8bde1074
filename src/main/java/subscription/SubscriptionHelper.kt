/*
 * Tracks the user's subscription and runs the purchase flow with the Play Billing client that
 * ProductsPurchaseHelper sets. querySubscriptions and purchase updates both land in owned, which
 * sets AppState.isSubscribed, marks the app purchased in the prefs when a purchase is complete,
 * and refreshes the buttons. subscribe needs a ready client and known product details; a missing
 * piece, a refused launch, or a cancelled or failed update goes to failed. The product map is
 * filled by ProductsPurchaseHelper, so subscribe only succeeds after its query.
 */
package subscription

import android.app.Activity
import app.prefs.AppPrefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import utils.AppState

/**
 * The paywall's subscriptions: which plan the user holds and the purchase flow. An owned or bought
 * subscription marks the app purchased in the prefs, as the purchase screen does; a cancelled or
 * failed flow only reports purchaseFailed.
 */
class SubscriptionHelper(private val prefs: AppPrefs) : PurchasesUpdatedListener {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null until ProductsPurchaseHelper sets it; until then querySubscriptions returns and
     * subscribe reports a failure.
     */
    var billingClient: BillingClient? = null

    /** Filled by ProductsPurchaseHelper once the plans are known. */
    val productDetails = HashMap<String, ProductDetails>()

    /**
     * Reads the owned subscriptions; a non-OK result leaves AppState untouched.
     */
    fun querySubscriptions() {
        val client = billingClient ?: return
        // Returns before the connection is ready, so call it after setup succeeds, as
        // ProductsPurchaseHelper does.
        if (!client.isReady) return
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) owned(purchases)
        }
    }

    /** A free trial can start when the store offers one and the user holds no subscription. */
    fun isTrialAvailable(): Boolean = AppState.freeTrialProductId != "" && !AppState.isSubscribed

    /**
     * Always buys the plan's first offer, whatever that offer contains.
     */
    fun subscribe(activity: Activity, productId: String) {
        val client = billingClient
        val details = productDetails[productId]
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        // Any missing piece counts as a failed purchase, so the failure state is shown instead of
        // nothing happening.
        if (client == null || !client.isReady || details == null || offerToken == null) {
            failed()
            return
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build())
        ).build()
        // A non-OK launch is a failure; an OK launch only opens the flow, and its outcome arrives
        // later in onPurchasesUpdated.
        if (client.launchBillingFlow(activity, params).responseCode != BillingClient.BillingResponseCode.OK) failed()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // An OK code with an empty or null list also goes to failed, as does a user cancel with
        // its own non-OK code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            owned(purchases)
        } else {
            failed()
        }
    }

    private fun owned(purchases: List<Purchase>) {
        // One purchased entry is enough; pending entries alone leave the user unsubscribed.
        val subscribed = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // Set even when false, so a query showing no active plan clears an earlier true.
        AppState.isSubscribed = subscribed
        // The prefs flag is only ever set to true here; this class never clears it.
        if (subscribed) prefs.setAppPurchased(true)
        AppState.notifyButtonState()
    }

    private fun failed() {
        // This class only sets the flag; nothing here resets it.
        AppState.purchaseFailed = true
        AppState.notifyButtonState()
    }
}
