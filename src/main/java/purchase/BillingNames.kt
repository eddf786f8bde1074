/*
 * Gives short extension names to Play Billing's product-details getters and client calls, and
 * exposes two purchase-screen members. Each accessor only forwards to the library member, with no
 * caching or conversion. A subscription price is reached as details.h, then one offer's b, that
 * value's b list, then a phase's a, b or c.
 */
package purchase

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import viewbinding.PurchaseBinding

/*
 * The short member names the purchase code reads Play Billing's product details and client under,
 * bound to the served classes, and the purchase screen's members under the names its helpers use.
 */

/** Subscription offers of a product (null for an in-app product). */
val ProductDetails.h: List<ProductDetails.SubscriptionOfferDetails>?
    get() = subscriptionOfferDetails

/** The one-time offer of an in-app product (null for a subscription). */
fun ProductDetails.a(): ProductDetails.OneTimePurchaseOfferDetails? = oneTimePurchaseOfferDetails

/** Formatted price of the one-time offer. */
val ProductDetails.OneTimePurchaseOfferDetails.a: String
    get() = formattedPrice

/**
 * Offer token of the one-time offer, typed as nullable here.
 */
val ProductDetails.OneTimePurchaseOfferDetails.b: String?
    get() = offerToken

/** Offer token of a subscription offer. */
val ProductDetails.SubscriptionOfferDetails.a: String
    get() = offerToken

/**
 * The pricing phases of a subscription offer, for example a free-trial phase followed by the paid
 * one.
 */
val ProductDetails.SubscriptionOfferDetails.b: ProductDetails.PricingPhases
    get() = pricingPhases

/**
 * The phases in list order; ProductsPurchaseHelper reads the first one for a free trial and the
 * last one for the recurring price.
 */
val ProductDetails.PricingPhases.b: List<ProductDetails.PricingPhase>
    get() = pricingPhaseList

/** Price in micros, currency code and ISO-8601 billing period of one pricing phase. */
val ProductDetails.PricingPhase.a: Long
    get() = priceAmountMicros

/**
 * Currency of the micros amount in a: 4_990_000 micros with "USD" is 4.99 dollars.
 */
val ProductDetails.PricingPhase.b: String
    get() = priceCurrencyCode

/**
 * An ISO-8601 period such as "P1W" or "P1Y"; PeriodFormatter turns such periods into words.
 */
val ProductDetails.PricingPhase.c: String
    get() = billingPeriod

/** The client is connected and can start a purchase flow. */
val BillingClient.y: Boolean
    get() = isReady

/**
 * The same readiness check as y, written as a function.
 */
fun BillingClient.q(): Boolean = isReady

/** Starts the purchase flow. */
fun BillingClient.c(activity: Activity?, params: BillingFlowParams) = launchBillingFlow(activity, params)

/**
 * Exposes the screen's activity reference to the helpers.
 */
fun PurchaseActivity.getActivityContext(): Activity = activityContext

/**
 * Unwraps the screen's binding holder to the PurchaseBinding itself.
 */
fun PurchaseActivity.getBinding(): PurchaseBinding = binding.value
