/*
 * Adapts Play Billing's two query callbacks onto BillingCallbackAdapter: each listener holds one
 * adapter and forwards the store's result to it on every response.
 */
package app.billing.listener

import app.billing.BillingRequest
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Play Billing's listener interfaces on a BillingCallbackAdapter: product details and purchase
 * queries are handed to its onProductDetails / onPurchasesResult.
 */
class DetailsListener(private val adapter: BillingCallbackAdapter) : ProductDetailsResponseListener {
    /**
     * The details list is wrapped in a BillingRequest, so the adapter receives details results in
     * that one type.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) =
        adapter.onProductDetails(billingResult, BillingRequest(productDetailsList))
}

class PurchasesListener(private val adapter: BillingCallbackAdapter) : PurchasesResponseListener {
    /**
     * Purchases go through as the raw list, with no wrapper.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) =
        adapter.onPurchasesResult(billingResult, purchases)
}
