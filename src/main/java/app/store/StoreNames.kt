/*
 * Aliases only; both types remain the billing library's own.
 */
package app.store

/** The purchase screen's names for Play Billing's product details and client. */
typealias ProductInfo = com.android.billingclient.api.ProductDetails
typealias StoreClient = com.android.billingclient.api.BillingClient
