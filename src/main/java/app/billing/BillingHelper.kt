/*
 * Building a BillingHelper creates the client and starts its connection, so construction is what
 * starts billing for a screen. When setup succeeds, four asynchronous queries go out. Each query
 * is wrapped in a BillingCallbackAdapter whose mode routes its answer back to one of this class's
 * PurchaseCallback overrides. Those overrides forward to the screen's listener, converting lists
 * to ArrayList. Answers come in whatever order the queries complete, and purchase-flow results
 * share the listener's onPurchasesUpdated with the in-app purchase query.
 */
package app.billing

import android.app.Activity
import app.billing.listener.PurchaseCallback
import app.billing.listener.BillingCallbackAdapter
import app.billing.listener.DetailsListener
import app.billing.listener.PurchasesListener
import viewmodel.ViewModelLazy
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Owns the Play Billing client of one screen. On connection it asks for the in-app and
 * subscription product details and purchases (the setup that ui.camera.TaggedDelegate's billing
 * branch holds in the first commit); the answers come back through BillingCallbackAdapter to the
 * methods below, which hand them to [listener].
 */
class BillingHelper(
    @JvmField val hostActivity: Activity,
    @JvmField val listener: PurchaseCallback,
    @JvmField val inAppProductIds: ArrayList<String>,
    @JvmField val subscriptionProductIds: ArrayList<String>
) : BillingClientStateListener, PurchaseCallback {
    /** Purchase-flow results: bought items go to the screen, a cancelled or failed flow as null. */
    @JvmField
    var billingClient: BillingClient? = BillingClient.newBuilder(hostActivity)
        .setListener(PurchasesUpdatedListener { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                // Copied into a new ArrayList because the listener takes that type. An OK code
                // with an empty list falls to the else branch, like a failure.
                listener.onPurchasesUpdated(ArrayList(purchases))
            } else {
                // A user cancel, an error and an empty purchase list all reach the listener as
                // null.
                listener.onPurchasesUpdated(null)
            }
        })
        .enablePendingPurchases()
        .build()

    init {
        // This runs after billingClient is assigned, because property initializers and init blocks
        // execute in order. The setup result arrives later, in onBillingSetupFinished.
        billingClient?.startConnection(this)
    }

    /**
     * Response code 0 starts four queries: in-app and subscription product details, then in-app
     * and subscription purchases. Any other code sends the debug message to the listener.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is BillingResponseCode.OK.
        if (billingResult.responseCode == 0) {
            // If billingClient was set to null before setup finished, no query is sent.
            val client = billingClient ?: return
            // One ViewModelLazy wraps this helper and is shared by all four adapters. Each
            // adapter's number is the mode noted on the override it reaches below.
            val owner = ViewModelLazy(this)
            client.queryProductDetailsAsync(productQuery(inAppProductIds, "inapp"), DetailsListener(BillingCallbackAdapter(owner, 2)))
            client.queryProductDetailsAsync(productQuery(subscriptionProductIds, "subs"), DetailsListener(BillingCallbackAdapter(owner, 3)))
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(), PurchasesListener(BillingCallbackAdapter(owner, 0))
            )
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(), PurchasesListener(BillingCallbackAdapter(owner, 1))
            )
            return
        }
        // Every code other than OK only reports the debug message; no retry is made here.
        listener.onBillingError(billingResult.debugMessage)
    }

    /**
     * A dropped connection is ignored; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {}

    /**
     * Each id becomes one Product of the given type, "inapp" or "subs", in list order.
     */
    private fun productQuery(productIds: List<String>, type: String): QueryProductDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(
            productIds.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        ).build()

    /** In-app product details (mode 2). */
    override fun onDetailsResult(request: BillingRequest?) {
        // null details are dropped rather than forwarded, so the listener never hears of a missing
        // in-app answer.
        if (request != null) listener.onLifetimeProductsLoaded(request)
    }

    /** Subscription product details (mode 3). */
    override fun onDetailsLoaded(request: BillingRequest?) {
        if (request != null) listener.onSubscriptionProductsLoaded(request)
    }

    /** Owned in-app items (mode 0); null when there are none or the query failed. */
    override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
        // Unlike the details overrides, null is forwarded, so the screen hears "nothing owned" as
        // null.
        listener.onPurchasesUpdated(purchases?.let { ArrayList(it) })
    }

    /** The adapter's null (nothing owned, or a failed query) resolves to this overload. */
    override fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) {
        listener.onPurchasesUpdated(purchases)
    }

    /** Owned subscriptions (mode 1); null when there are none or the query failed. */
    override fun onPurchasesQueried(purchases: MutableList<Purchase>?) {
        // Subscriptions go to onPurchasesRestored, not onPurchasesUpdated, so the screen can tell
        // owned subscriptions from in-app items.
        listener.onPurchasesRestored(purchases?.let { ArrayList(it) })
    }
}
