package app.billing

import com.android.billingclient.api.ProductDetails

/** Product details the store returned for one query (in-app or subscriptions). */
class BillingRequest(@JvmField val productList: List<ProductDetails>?)
