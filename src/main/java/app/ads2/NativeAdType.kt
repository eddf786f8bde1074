package app.ads2

/** The native controller's and NativeAdFragment's name for [AdSize2]. */
typealias NativeAdType = AdSize2
