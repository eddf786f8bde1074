package app.ads

/** The name the background and dial-style screens use for the interstitial entry point. */
typealias InterstitialAdManager = ads.interstitial.InterstitialManager
