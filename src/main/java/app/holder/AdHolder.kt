package app.holder

/**
 * Ties one pending ad request to its owner: [target] is the controller that asked (kind 17 a
 * NativeAdController, kind 14 an adaptive banner controller), [state] its NativeAdState and [view]
 * the activity or ad view. ads.NativeAdListener reads it when the request ends.
 */
class AdHolder(
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val view: Any?,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    @JvmField val kind: Int
)
