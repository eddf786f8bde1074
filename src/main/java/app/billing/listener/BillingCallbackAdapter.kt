/*
 * Turns billing client callbacks into calls on a PurchaseCallback taken from owner.instance, and
 * mode picks which callback method receives each result. Product-detail results are passed on only
 * when the response code is OK. Purchase results are always passed on, as null for a non-OK code.
 */
package app.billing.listener

import billing.BillingRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import viewmodel.ViewModelLazy

/**
 * For product details, mode 2 goes to onDetailsResult and every other value goes to
 * onDetailsLoaded. For purchases, mode 0 goes to onPurchasesUpdated and every other value goes to
 * onPurchasesQueried.
 */
class BillingCallbackAdapter(val owner: ViewModelLazy, val mode: Int) {

    /**
     * A non-OK response is dropped, so in that case the callback is not called at all.
     */
    fun onProductDetails(billingResult: BillingResult, request: BillingRequest?) {
        when (mode) {
            2 -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    (owner.instance as PurchaseCallback).onDetailsResult(request)
                }
            }

            else -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    (owner.instance as PurchaseCallback).onDetailsLoaded(request)
                }
            }
        }
    }

    fun onPurchasesResult(result: BillingResult, purchases: List<Purchase>) {
        when (mode) {
            0 -> {
                val callback = owner.instance
                // An OK code with an empty list also sends null, the same as a failure. A
                // non-empty list is passed as a new MutableList.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    (callback as PurchaseCallback).onPurchasesUpdated(
                        if (purchases.isNotEmpty()) purchases.toMutableList()
                        else null
                    )
                } else {
                    (callback as PurchaseCallback).onPurchasesUpdated(null)
                }
            }

            else -> {
                val callback = owner.instance
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    (callback as PurchaseCallback).onPurchasesQueried(
                        if (purchases.isNotEmpty()) purchases.toMutableList()
                        else null
                    )
                } else {
                    (callback as PurchaseCallback).onPurchasesQueried(null)
                }
            }
        }
    }
}
