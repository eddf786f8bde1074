package app.camera2

import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/** The splash screen's AppPrefs under the name ActionRunnable's progress branch reads. */
internal fun SplashFragment.getPreferences(): AppPrefs = sharePreference
