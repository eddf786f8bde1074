package model

/** One plan card of the paywall, as PremiumFragment.buildPriceInfo reads it from the product details. */
data class PriceInfo(
    val formattedPrice: String,
    val subscriptionDuration: String,
    val currencyCode: String,
    val discountPercentage: String?,
    val originalPrice: Long
)
