package app.banner

/** The ad listener's name for the adaptive banner controller. */
typealias AdaptiveBannerController = app.base.AdaptiveBannerController
