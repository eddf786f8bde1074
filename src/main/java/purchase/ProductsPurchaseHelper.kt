/*
 * Opens the paywall's Play Billing connection and loads its plan prices. startBillingConnection
 * builds one client and hands it to the SubscriptionHelper, which also receives purchase updates.
 * On a good setup it queries both the plan details and the owned subscriptions. Results flow out
 * through AppState (connection state, weekly price, free-trial product and whether prices
 * arrived), followed by notifyButtonState. The product map lives in the SubscriptionHelper, so its
 * subscribe can find the details.
 */
package purchase

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import subscription.SubscriptionHelper
import utils.AppState

/**
 * The paywall's billing connection and plan prices: it connects to Play Billing, then asks for the
 * weekly, monthly and yearly plans and publishes the weekly price and the free-trial plan through
 * AppState. Purchases go through [subscriptionHelper], which shares this client.
 */
class ProductsPurchaseHelper(
    private val context: Context,
    private val subscriptionHelper: SubscriptionHelper
) {
    /** Not cancelled with the paywall's view, so a running query finishes. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null until startBillingConnection runs; queryProductDetails returns without doing anything
     * while it is null.
     */
    var billingClient: BillingClient? = null

    /**
     * Must run before any query; both this class and the subscription helper use the client set
     * here.
     */
    fun startBillingConnection() {
        val client = BillingClient.newBuilder(context)
            .setListener(subscriptionHelper)
            .enablePendingPurchases()
            .build()
        billingClient = client
        // The subscription helper needs this same client for queryPurchasesAsync and
        // launchBillingFlow.
        subscriptionHelper.billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The raw response code is kept alongside the ready flag, so observers can tell
                // why setup failed, not just that it did.
                AppState.billingInitState.value = billingResult.responseCode
                AppState.isBillingClientReady.value = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Prices and owned subscriptions are asked for only after an OK setup; on any
                    // other code nothing is queried and the ready flag stays false.
                    queryProductDetails()
                    subscriptionHelper.querySubscriptions()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only the ready flag changes; queries made while disconnected return at the
                // isReady check.
                AppState.isBillingClientReady.value = false
            }
        })
    }

    /** Asks for the three plans; does nothing until the client is connected. */
    fun queryProductDetails() {
        val client = billingClient ?: return
        if (!client.isReady) return
        // All three plans are asked for as subscriptions in one request.
        val products = PLAN_IDS.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            // A failed query returns above and leaves AppState as it was. Each returned plan is
            // stored by product id, so a later query overwrites the entry for the same id rather
            // than adding one.
            for (details in list) {
                subscriptionHelper.productDetails[details.productId] = details
                // Only the first offer's phases are read; a plan with no offer gives an empty list
                // and skips both checks below.
                val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
                // A first phase priced 0 marks a free trial; if two plans have one, the last in
                // the list wins.
                if (phases.firstOrNull()?.priceAmountMicros == 0L) AppState.freeTrialProductId = details.productId
                if (details.productId == "weekly_subscription_plan") {
                    // The last phase is the recurring price, so a weekly plan with a trial still
                    // shows its paid price, such as "$1.99", and not the free phase.
                    phases.lastOrNull()?.let { AppState.weeklyFormatedPrice.value = it.formattedPrice }
                }
            }
            // True once any plan is known, even from an earlier query, since the map is not
            // cleared here.
            AppState.premiumPriceFetched = subscriptionHelper.productDetails.isNotEmpty()
            // Runs after the loop, so the buttons see the price, the trial and the fetched flag
            // together.
            AppState.notifyButtonState()
        }
    }

    companion object {
        /**
         * The ids sent in the query; the weekly one is also matched as a literal in the callback.
         */
        val PLAN_IDS = listOf("weekly_subscription_plan", "monthly_subscription_plan", "yearly_subscription_plan")
    }
}
