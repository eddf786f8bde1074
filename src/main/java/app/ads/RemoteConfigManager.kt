/*
 * Drives the app's remote configuration: fetchConfig either returns at once with a completion
 * event or starts a fetch whose success runs applyConfig, while ConfigFetchCallback and
 * ConfigUpdateCallback route cancellation, failure and later live updates back into the same two
 * methods. The configLoaded flag is shared state: applyConfig sets it and fetchConfig reads it, so
 * once values are applied every later fetchConfig only emits an event. Events travel through an
 * unbuffered Channel exposed as a Flow, and each send runs in its own coroutine on the supplied
 * scope.
 */
package app.ads

import com.bumptech.glide.AppFlags
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Fetches Firebase Remote Config and copies the values into the fields of AppFlags; events emits Unit
 * when a fetch is skipped or ends without values.
 */
class RemoteConfigManager(
    private val coroutineScope: CoroutineScope,
    private val internetController: InternetController
) {
    /**
     * The instance is obtained on first use; ConfigFetchCallback reads it through this same Lazy.
     */
    val remoteConfigLazy = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Has no buffer, so each sent Unit waits until a receiver takes it.
     */
    val eventChannel = Channel<Unit>()

    /**
     * receiveAsFlow splits values among collectors, so with several collectors each Unit reaches
     * only one of them.
     */
    val events = eventChannel.receiveAsFlow()

    /**
     * Set by applyConfig and never reset here, so after one successful apply every later
     * fetchConfig becomes an immediate completion event.
     */
    private var configLoaded = false

    fun fetchConfig() {
        // When offline or already configured, no fetch starts and collectors get a Unit straight
        // away, so they need not wait.
        if (!internetController.isConnected() || configLoaded) {
            emitFetchComplete()
            return
        }

        try {
            val remoteConfig = remoteConfigLazy.value

            // The settings and defaults calls return tasks that are not awaited; fetchAndActivate
            // starts right after them.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(5)
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The XML defaults are what the getters in applyConfig return for keys the server does
            // not send.
            remoteConfig.setDefaultsAsync(R.xml.default_config)

            // Success applies the values inline here and emits no event, so collectors learn of
            // success only through AppFlags. Cancellation and failure each go to their own
            // ConfigFetchCallback, which only emits a completion event.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        applyConfig(remoteConfig)
                    }
                }
                .addOnCanceledListener(ConfigFetchCallback(this))
                .addOnFailureListener(ConfigFetchCallback(this))

            // Each call that reaches this point adds another update listener; later server-side
            // changes then activate and apply without a new fetchConfig call.
            remoteConfig.addOnConfigUpdateListener(ConfigUpdateCallback(remoteConfig, this))
        } catch (e: Exception) {
            // Any exception thrown while setting up the fetch still gives collectors their
            // completion event.
            emitFetchComplete()
        }
    }

    /**
     * Marks the config as loaded before copying, then overwrites AppFlags fields one by one from
     * the active values. Keys absent from both server and defaults read as zero, false or an empty
     * string.
     */
    fun applyConfig(remoteConfig: FirebaseRemoteConfig) {
        configLoaded = true
        AppFlags.splashTime = remoteConfig.getLong("SPLASH_TIME")
        AppFlags.homeNativeRefreshTime = remoteConfig.getLong("HOME_NATIVE_REFRESH_TIME")
        AppFlags.loadNewAdOnNextMove = remoteConfig.getBoolean("LOAD_NEW_AD_ON_NEXT_MOVE")
        AppFlags.adsMediumCtaButtonColor = remoteConfig.getString("ADS_MEDIUM_CTA_BUTTON_COLOR")
        AppFlags.adsSmallCtaButtonColor = remoteConfig.getString("ADS_SMALL_CTA_BUTTON_COLOR")
        AppFlags.adsAdMediumButtonColor = remoteConfig.getString("ADS_AD_MEDIUM_BUTTON_COLOR")
        AppFlags.adsAdSmallButtonColor = remoteConfig.getString("ADS_AD_SMALL_BUTTON_COLOR")
        AppFlags.adsNativeMediumBackgroundColor = remoteConfig.getString("ADS_NATIVE_MEDIUM_BACKGROUND_COLOR")
        AppFlags.adsNativeSmallBackgroundColor = remoteConfig.getString("ADS_NATIVE_SMALL_BACKGROUND_COLOR")
        // The lower-case keys here and below must match the server and the default XML exactly,
        // since key lookups are case-sensitive.
        AppFlags.interHomeDelayInSeconds = remoteConfig.getLong("inter_home_delay_in_seconds")
        AppFlags.interHomeAddInSeconds = remoteConfig.getLong("inter_home_add_in_seconds")
        AppFlags.openAdEnable = remoteConfig.getBoolean("OPEN_AD_ENABLE")
        AppFlags.showInstantOpen = remoteConfig.getBoolean("SHOW_INSTANT_OPEN")
        AppFlags.interstitialLoading = remoteConfig.getBoolean("INTERSTITIAL_LOADING")
        AppFlags.interstitialLoadingTime = remoteConfig.getLong("INTERSTITIAL_LOADING_TIME")
        AppFlags.openAdDelayInSeconds = remoteConfig.getLong("open_ad_delay_in_seconds")
        remoteConfig.getLong("open_ad_add_in_seconds")
        AppFlags.timeBaseInterEnable = remoteConfig.getBoolean("time_base_inter_enable")
        AppFlags.nativeMediumCornerRadius = remoteConfig.getLong("NATIVE_MEDIUM_CORNER_RADIUS")
        AppFlags.nativeMediumButtonWidthEnd = remoteConfig.getLong("NATIVE_MEDIUM_BUTTON_WIDTH_END")
        AppFlags.nativeMediumButtonWidthStart = remoteConfig.getLong("NATIVE_MEDIUM_BUTTON_WIDTH_START")
        AppFlags.nativeSmallCornerRadius = remoteConfig.getLong("NATIVE_SMALL_CORNER_RADIUS")
        AppFlags.nativeSmallButtonWidthEnd = remoteConfig.getLong("NATIVE_SMALL_BUTTON_WIDTH_END")
        AppFlags.nativeSmallButtonWidthStart = remoteConfig.getLong("NATIVE_SMALL_BUTTON_WIDTH_START")
        AppFlags.compassInterClickEnable = remoteConfig.getBoolean("COMPASS_INTER_CLICK_ENABLE")
        AppFlags.isDialApplyBtnEnable = remoteConfig.getBoolean("IS_DIAL_APPLY_BTN_ENABLE")
        remoteConfig.getBoolean("NATIVE_CALIBRATION_SMALL_ENABLE")
        AppFlags.isExitDialogNativeOrBanner = remoteConfig.getBoolean("IS_EXIT_DIALOG_NATIVE_OR_BANNER")
        // The Long is narrowed with toInt, so a value above Int.MAX_VALUE wraps; for example
        // 2147483648 becomes -2147483648.
        AppFlags.premiumScreenAppear = remoteConfig.getLong("PREMIUM_SCREEN_APPEAR").toInt()
        AppFlags.backgroundBannerEnable = remoteConfig.getBoolean("BACKGROUND_BANNER_ENABLE")
        AppFlags.nativeSmallBackgroundEnable = remoteConfig.getBoolean("NATIVE_SMALL_BACKGROUND_ENABLE")
        AppFlags.homeScreenNativeBannerAb = remoteConfig.getBoolean("HOME_SCREEN_NATIVE_BANNER_AB")
        AppFlags.homeBannerEnable = remoteConfig.getBoolean("HOME_BANNER_ENABLE")
        AppFlags.nativeHomeEnable = remoteConfig.getBoolean("NATIVE_HOME_ENABLE")
        AppFlags.exitNativeEnable = remoteConfig.getBoolean("EXIT_NATIVE_ENABLE")
        AppFlags.openAdLoadingEnable = remoteConfig.getBoolean("OPEN_AD_LOADING_ENABLE")
        AppFlags.compassNativeBannerAb = remoteConfig.getBoolean("COMPASS_NATIVE_BANNER_AB")
        AppFlags.compass1NativeEnable = remoteConfig.getBoolean("COMPASS_1_NATIVE_ENABLE")
        AppFlags.compass2NativeEnable = remoteConfig.getBoolean("COMPASS_2_NATIVE_ENABLE")
        AppFlags.compass1BannerEnable = remoteConfig.getBoolean("COMPASS_1_BANNER_ENABLE")
        AppFlags.compass2BannerEnable = remoteConfig.getBoolean("COMPASS_2_BANNER_ENABLE")
        AppFlags.dialNativeEnable = remoteConfig.getBoolean("DIAL_NATIVE_ENABLE")
        AppFlags.dialStyleBannerEnable = remoteConfig.getBoolean("Dial_STYLE_BANNER_ENABLE")
        AppFlags.compassTypeBannerEnable = remoteConfig.getBoolean("COMPASS_TYPE_BANNER_ENABLE")
        AppFlags.nativeCompassTypeSmallEnable = remoteConfig.getBoolean("NATIVE_COMPASS_TYPE_SMALL_ENABLE")
        AppFlags.nativeQiblaMainSmallEnable = remoteConfig.getBoolean("NATIVE_QIBLA_MAIN_SMALL_ENABLE")
        AppFlags.qiblaMainBannerEnable = remoteConfig.getBoolean("QIBLA_MAIN_BANNER_ENABLE")
        AppFlags.bubbleMeterBannerEnable = remoteConfig.getBoolean("BUBBLE_METER_BANNER_ENABLE")
        AppFlags.nativeBubbleMeterSmallEnable = remoteConfig.getBoolean("NATIVE_BUBBLE_METER_SMALL_ENABLE")
        AppFlags.weatherBannerEnable = remoteConfig.getBoolean("WEATHER_BANNER_ENABLE")
        AppFlags.nativeWeatherSmallEnable = remoteConfig.getBoolean("NATIVE_WEATHER_SMALL_ENABLE")
        AppFlags.sosBannerEnable = remoteConfig.getBoolean("SOS_BANNER_ENABLE")
        AppFlags.nativeMorseCodeMediumEnable = remoteConfig.getBoolean("NATIVE_MORSE_CODE_MEDIUM_ENABLE")
        AppFlags.morseCodeBannerEnable = remoteConfig.getBoolean("MORSE_CODE_BANNER_ENABLE")
        AppFlags.magnifierBannerEnable = remoteConfig.getBoolean("MAGNIFIER_BANNER_ENABLE")
        AppFlags.magnifierBackClickInterEnable = remoteConfig.getBoolean("MAGNIFIER_BACK_CLICK_INTER_ENABLE")
        AppFlags.morseCodeBackClickInterEnable = remoteConfig.getBoolean("MORSE_CODE_BACK_CLICK_INTER_ENABLE")
        AppFlags.sosBackClickInterEnable = remoteConfig.getBoolean("SOS_BACK_CLICK_INTER_ENABLE")
        AppFlags.weatherBackClickInterEnable = remoteConfig.getBoolean("WEATHER_BACK_CLICK_INTER_ENABLE")
        AppFlags.bubbleBackClickInterEnable = remoteConfig.getBoolean("BUBBLE_BACK_CLICK_INTER_ENABLE")
        AppFlags.qiblaBackClickInterEnable = remoteConfig.getBoolean("QIBLA_BACK_CLICK_INTER_ENABLE")
        AppFlags.compassTypeBackClickInterEnable = remoteConfig.getBoolean("COMPASS_TYPE_BACK_CLICK_INTER_ENABLE")
        AppFlags.compassScreenBackClickInterEnable = remoteConfig.getBoolean("COMPASS_SCREEN_BACK_CLICK_INTER_ENABLE")
        AppFlags.compassBgSelectClickInterEnable = remoteConfig.getBoolean("COMPASS_BG_SELECT_CLICK_INTER_ENABLE")
        AppFlags.homeClickInterEnable = remoteConfig.getBoolean("COMPASS_BG_SELECT_CLICK_INTER_ENABLE")
        AppFlags.homeInterCounter = remoteConfig.getLong("HOME_INTER_COUNTER")
        AppFlags.backInterCounter = remoteConfig.getLong("BACK_INTER_COUNTER")
        AppFlags.splashInterOpenAdAbTestEnable = remoteConfig.getBoolean("SPLASH_INTER_OPEN_AD_AB_TEST_ENABLE")
        AppFlags.splashOpenAdEnable = remoteConfig.getBoolean("SPLASH_OPEN_AD_ENABLE")
        AppFlags.splashInterstitialEnable = remoteConfig.getBoolean("SPLASH_INTERSTITIAL_ENABLE")
        AppFlags.nativeLanguageEnable = remoteConfig.getBoolean("NATIVE_LANGUAGE_ENABLE")
        AppFlags.languageApplyInterClickEnable = remoteConfig.getBoolean("LANGUAGE_APPLY_INTER_CLICK_ENABLE")
        AppFlags.nativeOnboardingEnable = remoteConfig.getBoolean("NATIVE_ONBOARDING_ENABLE")
        AppFlags.isBackgroundRewardedEnable = remoteConfig.getBoolean("IS_BACKGROUND_REWARDED_ENABLE")
    }

    /**
     * Uses launch because send on the rendezvous channel suspends until a collector takes the
     * value. If nothing ever collects, the launched coroutine stays suspended on the scope.
     */
    fun emitFetchComplete() {
        coroutineScope.launch { eventChannel.send(Unit) }
    }
}
