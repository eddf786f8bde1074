/*
 * Declares the events of the billing flow as no-op defaults, so an implementer overrides only what
 * it handles and every other call does nothing. The same interface serves both the
 * adapter-to-helper and the helper-to-screen hop.
 */
package app.billing.listener

import app.billing.BillingRequest
import com.android.billingclient.api.Purchase

/**
 * What BillingHelper reports to the screen that owns it (PurchaseActivity, SplashFragment), and
 * what BillingCallbackAdapter reports to BillingHelper (the onDetails / list-typed purchase
 * events). Each side overrides the events it uses; the rest do nothing.
 */
interface PurchaseCallback {
    fun onDetailsResult(request: BillingRequest?) {}
    fun onDetailsLoaded(request: BillingRequest?) {}
    /**
     * This and the ArrayList overload below share a name; Kotlin picks one by the argument's
     * static type, so an implementer must override the overload its caller actually invokes.
     */
    fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {}
    fun onPurchasesQueried(purchases: MutableList<Purchase>?) {}

    fun onBillingConnected() {}
    fun onBillingError(message: String) {}
    fun onBillingFailed() {}
    fun onBillingUnavailable() {}
    fun onBillingDebug(debugMessage: String) {}
    fun onDebugMessage(debugMessage: String) {}
    fun onLifetimeProductsLoaded(result: BillingRequest) {}
    fun onSubscriptionProductsLoaded(result: BillingRequest) {}
    fun onProductDetailsError(billingRequest: BillingRequest?) {}
    fun onPurchaseError(billingRequest: BillingRequest?) {}
    fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) {}
    fun onPurchasesRestored(purchases: ArrayList<Purchase>?) {}
    fun onPurchaseHistory(purchases: List<Purchase>?) {}
    fun onPurchaseFlowDone() {}
    fun hideLoading() {}
}
