/*
 * Short aliases for Play Billing types, plus a builder that turns r2.b_2's b and c into flow
 * product parameters.
 */
package y5

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

/* Play Billing types under the short names the purchase code imports. */
typealias k_2 = ProductDetails
typealias j = ProductDetails.SubscriptionOfferDetails
typealias c_2 = BillingClient

/** Builds the product parameters from a filled [r2.b_2] (kind 27: product in b, offer token in c). */
fun e_2(builder: r2.b_2): BillingFlowParams.ProductDetailsParams {
    // b must hold a ProductDetails or the cast throws; when c is null, no offer token is set.
    val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(builder.b as ProductDetails)
    (builder.c as String?)?.let { params.setOfferToken(it) }
    return params.build()
}
