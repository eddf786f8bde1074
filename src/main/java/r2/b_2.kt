/*
 * Carries loosely typed billing inputs in two fields until h turns b into flow parameters.
 */
package r2

import com.android.billingclient.api.BillingFlowParams

/**
 * The purchase code's field-style builder: kind 27 collects a product (b) and its offer token (c)
 * for y5.e_2; kind 26 collects the product parameters (b) and the subscription update (c, unused
 * here) and [h] builds the BillingFlowParams.
 */
class b_2(@JvmField val kind: Int, flag: Boolean) {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /**
     * b must hold a List of ProductDetailsParams by then; null or any other type makes h throw,
     * and c is not read.
     */
    @Suppress("UNCHECKED_CAST")
    fun h(): BillingFlowParams =
        BillingFlowParams.newBuilder().setProductDetailsParamsList(b as List<BillingFlowParams.ProductDetailsParams>).build()
}
