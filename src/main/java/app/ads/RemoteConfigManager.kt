package app.ads

import com.bumptech.glide.c_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Fetches Firebase Remote Config and copies the values into the fields of c_2; events emits Unit
 * when a fetch is skipped or ends without values.
 */
class RemoteConfigManager(
    private val coroutineScope: CoroutineScope,
    private val internetController: InternetController
) {
    val remoteConfigLazy = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Rendezvous channel: each send waits for a receiver, and receiveAsFlow hands each signal to
     * one collector only.
     */
    val eventChannel = Channel<Unit>()

    val events = eventChannel.receiveAsFlow()

    /**
     * Set by applyConfig; once true, fetchConfig only emits completion.
     */
    private var configLoaded = false

    fun fetchConfig() {
        // Offline or already loaded: skip the network and signal completion at once so callers are
        // not left waiting.
        if (!internetController.isConnected() || configLoaded) {
            emitFetchComplete()
            return
        }

        try {
            val remoteConfig = remoteConfigLazy.value

            // A fetch gives up after 5 seconds and reaches the failure listener.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(5)
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // Defaults cover keys the server does not send, so the getters in applyConfig return
            // them.
            remoteConfig.setDefaultsAsync(R.xml.default_config)

            // Success applies values; cancellation and failure go to ConfigFetchCallback, which
            // emits completion.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        applyConfig(remoteConfig)
                    }
                }
                .addOnCanceledListener(ConfigFetchCallback(this))
                .addOnFailureListener(ConfigFetchCallback(this))

            // Keeps listening after the first fetch; each real-time update is activated and
            // applied again.
            remoteConfig.addOnConfigUpdateListener(ConfigUpdateCallback(remoteConfig, this))
        } catch (e: Exception) {
            // Any setup exception still signals completion so the caller can proceed.
            emitFetchComplete()
        }
    }

    /**
     * Key names must match the server and default_config exactly; a key found in neither yields 0,
     * false or an empty string.
     */
    fun applyConfig(remoteConfig: FirebaseRemoteConfig) {
        // Set before reading values, so later fetchConfig calls skip the network.
        configLoaded = true
        c_2.q = remoteConfig.getLong("SPLASH_TIME")
        c_2.r = remoteConfig.getLong("HOME_NATIVE_REFRESH_TIME")
        c_2.j_2 = remoteConfig.getBoolean("LOAD_NEW_AD_ON_NEXT_MOVE")
        c_2.k = remoteConfig.getString("ADS_MEDIUM_CTA_BUTTON_COLOR")
        c_2.l = remoteConfig.getString("ADS_SMALL_CTA_BUTTON_COLOR")
        c_2.m = remoteConfig.getString("ADS_AD_MEDIUM_BUTTON_COLOR")
        c_2.n = remoteConfig.getString("ADS_AD_SMALL_BUTTON_COLOR")
        c_2.o = remoteConfig.getString("ADS_NATIVE_MEDIUM_BACKGROUND_COLOR")
        c_2.p = remoteConfig.getString("ADS_NATIVE_SMALL_BACKGROUND_COLOR")
        c_2.s = remoteConfig.getLong("inter_home_delay_in_seconds")
        c_2.t = remoteConfig.getLong("inter_home_add_in_seconds")
        c_2.g = remoteConfig.getBoolean("OPEN_AD_ENABLE")
        c_2.h = remoteConfig.getBoolean("SHOW_INSTANT_OPEN")
        c_2.A = remoteConfig.getBoolean("INTERSTITIAL_LOADING")
        c_2.C = remoteConfig.getLong("INTERSTITIAL_LOADING_TIME")
        c_2.B = remoteConfig.getLong("open_ad_delay_in_seconds")
        remoteConfig.getLong("open_ad_add_in_seconds")
        c_2.D = remoteConfig.getBoolean("time_base_inter_enable")
        c_2.u = remoteConfig.getLong("NATIVE_MEDIUM_CORNER_RADIUS")
        c_2.v = remoteConfig.getLong("NATIVE_MEDIUM_BUTTON_WIDTH_END")
        c_2.w = remoteConfig.getLong("NATIVE_MEDIUM_BUTTON_WIDTH_START")
        c_2.x = remoteConfig.getLong("NATIVE_SMALL_CORNER_RADIUS")
        c_2.y = remoteConfig.getLong("NATIVE_SMALL_BUTTON_WIDTH_END")
        c_2.z = remoteConfig.getLong("NATIVE_SMALL_BUTTON_WIDTH_START")
        c_2.F = remoteConfig.getBoolean("COMPASS_INTER_CLICK_ENABLE")
        c_2.G = remoteConfig.getBoolean("IS_DIAL_APPLY_BTN_ENABLE")
        remoteConfig.getBoolean("NATIVE_CALIBRATION_SMALL_ENABLE")
        c_2.J = remoteConfig.getBoolean("IS_EXIT_DIALOG_NATIVE_OR_BANNER")
        // Long narrowed to Int keeps the low 32 bits, e.g. 4294967297 becomes 1.
        c_2.K = remoteConfig.getLong("PREMIUM_SCREEN_APPEAR").toInt()
        c_2.L = remoteConfig.getBoolean("BACKGROUND_BANNER_ENABLE")
        c_2.M = remoteConfig.getBoolean("NATIVE_SMALL_BACKGROUND_ENABLE")
        c_2.N = remoteConfig.getBoolean("HOME_SCREEN_NATIVE_BANNER_AB")
        c_2.O = remoteConfig.getBoolean("HOME_BANNER_ENABLE")
        c_2.P = remoteConfig.getBoolean("NATIVE_HOME_ENABLE")
        c_2.Q = remoteConfig.getBoolean("EXIT_NATIVE_ENABLE")
        c_2.R = remoteConfig.getBoolean("OPEN_AD_LOADING_ENABLE")
        c_2.S = remoteConfig.getBoolean("COMPASS_NATIVE_BANNER_AB")
        c_2.T = remoteConfig.getBoolean("COMPASS_1_NATIVE_ENABLE")
        c_2.U = remoteConfig.getBoolean("COMPASS_2_NATIVE_ENABLE")
        c_2.V = remoteConfig.getBoolean("COMPASS_1_BANNER_ENABLE")
        c_2.W = remoteConfig.getBoolean("COMPASS_2_BANNER_ENABLE")
        c_2.X = remoteConfig.getBoolean("DIAL_NATIVE_ENABLE")
        c_2.Y = remoteConfig.getBoolean("Dial_STYLE_BANNER_ENABLE")
        c_2.Z = remoteConfig.getBoolean("COMPASS_TYPE_BANNER_ENABLE")
        c_2.a0 = remoteConfig.getBoolean("NATIVE_COMPASS_TYPE_SMALL_ENABLE")
        c_2.b0 = remoteConfig.getBoolean("NATIVE_QIBLA_MAIN_SMALL_ENABLE")
        c_2.c0 = remoteConfig.getBoolean("QIBLA_MAIN_BANNER_ENABLE")
        c_2.d0 = remoteConfig.getBoolean("BUBBLE_METER_BANNER_ENABLE")
        c_2.e0 = remoteConfig.getBoolean("NATIVE_BUBBLE_METER_SMALL_ENABLE")
        c_2.f0 = remoteConfig.getBoolean("WEATHER_BANNER_ENABLE")
        c_2.g0 = remoteConfig.getBoolean("NATIVE_WEATHER_SMALL_ENABLE")
        c_2.h0 = remoteConfig.getBoolean("SOS_BANNER_ENABLE")
        c_2.i0_3 = remoteConfig.getBoolean("NATIVE_MORSE_CODE_MEDIUM_ENABLE")
        c_2.j0 = remoteConfig.getBoolean("MORSE_CODE_BANNER_ENABLE")
        c_2.k0 = remoteConfig.getBoolean("MAGNIFIER_BANNER_ENABLE")
        c_2.l0_3 = remoteConfig.getBoolean("MAGNIFIER_BACK_CLICK_INTER_ENABLE")
        c_2.m0 = remoteConfig.getBoolean("MORSE_CODE_BACK_CLICK_INTER_ENABLE")
        c_2.n0 = remoteConfig.getBoolean("SOS_BACK_CLICK_INTER_ENABLE")
        c_2.o0 = remoteConfig.getBoolean("WEATHER_BACK_CLICK_INTER_ENABLE")
        c_2.p0 = remoteConfig.getBoolean("BUBBLE_BACK_CLICK_INTER_ENABLE")
        c_2.q0 = remoteConfig.getBoolean("QIBLA_BACK_CLICK_INTER_ENABLE")
        c_2.r0 = remoteConfig.getBoolean("COMPASS_TYPE_BACK_CLICK_INTER_ENABLE")
        c_2.s0 = remoteConfig.getBoolean("COMPASS_SCREEN_BACK_CLICK_INTER_ENABLE")
        c_2.t0 = remoteConfig.getBoolean("COMPASS_BG_SELECT_CLICK_INTER_ENABLE")
        c_2.u0 = remoteConfig.getBoolean("COMPASS_BG_SELECT_CLICK_INTER_ENABLE")
        c_2.H = remoteConfig.getLong("HOME_INTER_COUNTER")
        c_2.I = remoteConfig.getLong("BACK_INTER_COUNTER")
        c_2.w0 = remoteConfig.getBoolean("SPLASH_INTER_OPEN_AD_AB_TEST_ENABLE")
        c_2.x0 = remoteConfig.getBoolean("SPLASH_OPEN_AD_ENABLE")
        c_2.y0 = remoteConfig.getBoolean("SPLASH_INTERSTITIAL_ENABLE")
        c_2.z0_2 = remoteConfig.getBoolean("NATIVE_LANGUAGE_ENABLE")
        c_2.A0 = remoteConfig.getBoolean("LANGUAGE_APPLY_INTER_CLICK_ENABLE")
        c_2.B0 = remoteConfig.getBoolean("NATIVE_ONBOARDING_ENABLE")
        c_2.C0 = remoteConfig.getBoolean("IS_BACKGROUND_REWARDED_ENABLE")
    }

    /**
     * Sends on a new coroutine so the caller never blocks; the send waits there until events is
     * collected.
     */
    fun emitFetchComplete() {
        coroutineScope.launch { eventChannel.send(Unit) }
    }
}
