package app.qibla

/** The Qibla pager host binding under the name BannerActionLambda kind 9 uses. */
typealias QiblaBinding = qiblalayout.FragmentQiblaMainBinding
