/*
 * Derives the splash screen's ad switch from the ads-removed preference and wraps it in a small
 * value holder read during splash progress.
 */
package app.camera2

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * The splash ad setting ActionRunnable's progress branch reads: ads are on unless the user has
 * removed them, so only then does the splash wait the remote SPLASH_TIME for its ad.
 */
internal fun SplashFragment.getAdConfig(): SplashAdConfig = SplashAdConfig(!sharePreference.isAdsRemoved)

/** Whether the splash shows ads. */
internal class SplashAdConfig(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
