/*
 * Holds process-wide mutable state in one object. The first five flags track which ad or activity
 * is on screen, and app and activity callbacks set them. Every field after them is a Remote Config
 * value that applyConfig copies in. Each field is a @JvmField on an object, so callers read and
 * write a static field directly, with no getter or setter in between. Nothing here persists the
 * values: they last only as long as the process. Until applyConfig runs, every config field keeps
 * its zero, false or empty default, except homeNativeRefreshTime.
 */
package com.bumptech.glide

/**
 * The app's global flag holder (not Glide): runtime ad-state flags set by the app and activity
 * callbacks, and the Remote Config values that app/ads/RemoteConfigManager.applyConfig copies in.
 */
object AppFlags {
    /** An activity is paused. */
    @JvmField var activityPaused = false
    /** An app-open ad is being shown. */
    @JvmField var appOpenAdShowing = false
    /** No ad activity is on screen. */
    @JvmField var noAdActivityOnScreen = true
    /** A full-screen ad is on screen. */
    @JvmField var fullScreenAdShowing = false
    /** The next app-open ad on return may load. */
    @JvmField var openAdArmed = false

    /**
     * splashTime, like the other Long values below, stays at 0 until applyConfig runs. Code that
     * reads these values before config arrives sees zero.
     */
    @JvmField var splashTime = 0L
    /**
     * HOME_NATIVE_REFRESH_TIME in seconds, starting at default_config's value: an offline start
     * applies no config, and home's refresh loop would spin on a zero wait.
     */
    @JvmField var homeNativeRefreshTime = 30L
    @JvmField var loadNewAdOnNextMove = false
    /**
     * The six color fields hold strings from config and stay empty until applyConfig copies them
     * in.
     */
    @JvmField var adsMediumCtaButtonColor = ""
    @JvmField var adsSmallCtaButtonColor = ""
    @JvmField var adsAdMediumButtonColor = ""
    @JvmField var adsAdSmallButtonColor = ""
    @JvmField var adsNativeMediumBackgroundColor = ""
    @JvmField var adsNativeSmallBackgroundColor = ""
    /**
     * These timing values are also zero until config arrives. The ones whose names end in
     * InSeconds are counted in seconds.
     */
    @JvmField var interHomeDelayInSeconds = 0L
    @JvmField var interHomeAddInSeconds = 0L
    @JvmField var openAdEnable = false
    @JvmField var showInstantOpen = false
    @JvmField var interstitialLoading = false
    @JvmField var interstitialLoadingTime = 0L
    @JvmField var openAdDelayInSeconds = 0L
    @JvmField var timeBaseInterEnable = false
    /**
     * Corner radius and button width values for the medium and small native layouts, kept as Long.
     */
    @JvmField var nativeMediumCornerRadius = 0L
    @JvmField var nativeMediumButtonWidthEnd = 0L
    @JvmField var nativeMediumButtonWidthStart = 0L
    @JvmField var nativeSmallCornerRadius = 0L
    @JvmField var nativeSmallButtonWidthEnd = 0L
    @JvmField var nativeSmallButtonWidthStart = 0L
    /**
     * From here on, most Boolean fields switch banners, natives or interstitials on or off for a
     * single screen. All of them start false, so before config applies, or on an offline start,
     * every one of these ads is off.
     */
    @JvmField var compassInterClickEnable = false
    @JvmField var isDialApplyBtnEnable = false
    @JvmField var isExitDialogNativeOrBanner = false
    @JvmField var premiumScreenAppear = 0
    @JvmField var backgroundBannerEnable = false
    @JvmField var nativeSmallBackgroundEnable = false
    @JvmField var homeScreenNativeBannerAb = false
    @JvmField var homeBannerEnable = false
    @JvmField var nativeHomeEnable = false
    @JvmField var exitNativeEnable = false
    @JvmField var openAdLoadingEnable = false
    @JvmField var compassNativeBannerAb = false
    @JvmField var compass1NativeEnable = false
    @JvmField var compass2NativeEnable = false
    @JvmField var compass1BannerEnable = false
    @JvmField var compass2BannerEnable = false
    @JvmField var dialNativeEnable = false
    @JvmField var dialStyleBannerEnable = false
    @JvmField var compassTypeBannerEnable = false
    @JvmField var nativeCompassTypeSmallEnable = false
    @JvmField var nativeQiblaMainSmallEnable = false
    @JvmField var qiblaMainBannerEnable = false
    @JvmField var bubbleMeterBannerEnable = false
    @JvmField var nativeBubbleMeterSmallEnable = false
    @JvmField var weatherBannerEnable = false
    @JvmField var nativeWeatherSmallEnable = false
    @JvmField var sosBannerEnable = false
    @JvmField var nativeMorseCodeMediumEnable = false
    @JvmField var morseCodeBannerEnable = false
    @JvmField var magnifierBannerEnable = false
    @JvmField var magnifierBackClickInterEnable = false
    @JvmField var morseCodeBackClickInterEnable = false
    @JvmField var sosBackClickInterEnable = false
    @JvmField var weatherBackClickInterEnable = false
    @JvmField var bubbleBackClickInterEnable = false
    @JvmField var qiblaBackClickInterEnable = false
    @JvmField var compassTypeBackClickInterEnable = false
    @JvmField var compassScreenBackClickInterEnable = false
    @JvmField var compassBgSelectClickInterEnable = false
    @JvmField var homeClickInterEnable = false
    @JvmField var homeInterCounter = 0L
    @JvmField var backInterCounter = 0L
    /**
     * The splash, language, onboarding and rewarded switches are likewise false until config
     * applies.
     */
    @JvmField var splashInterOpenAdAbTestEnable = false
    @JvmField var splashOpenAdEnable = false
    @JvmField var splashInterstitialEnable = false
    @JvmField var nativeLanguageEnable = false
    @JvmField var languageApplyInterClickEnable = false
    @JvmField var nativeOnboardingEnable = false
    @JvmField var isBackgroundRewardedEnable = false
}
