package databinding

/** Views of R.layout.ad_small_native, found by AdUtils.createAdView: the same views as the bottom-CTA layout. */
typealias SmallNativeAdBinding = SmallBottomCtaAdBinding
