/*
 * Gives the interstitial and splash controllers second names in package ads; the aliases add no
 * behaviour.
 */
package ads

/** Names the magnifier's back press and the splash resume (DispatchingAction) use for the controllers. */
typealias InterstitialAdManager = ads.interstitial.InterstitialManager
typealias SplashAdManager = ads.interstitial.InterstitialSplashController
