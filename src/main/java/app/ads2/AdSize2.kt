/*
 * Reordering these constants would swap the layouts that slots get, because the layout is selected
 * by ordinal.
 */
package app.ads2

/**
 * Which native-ad layout a slot uses; AdUtils.createAdView picks the layout by ordinal
 * (0: ad_small_native_bottom_cta, 1: native_medium_bottom_cta).
 */
enum class AdSize2 {
    SMALL_BOTTOM_CTA,
    MEDIUM_BOTTOM_CTA
}
