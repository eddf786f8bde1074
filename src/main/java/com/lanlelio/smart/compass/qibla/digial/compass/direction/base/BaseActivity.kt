/*
 * Base for the app's screens: it localizes the context, applies the app-wide night mode and tints
 * the status bar from the theme. The injected fields are set by Hilt_BaseActivity during
 * super.onCreate, so sharePreference is read only after that call; subclasses supply initViews and
 * may override handleBackPress.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.base

import a9.LocaleHelper
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import d.BackPressHandler
import ads.ConsentManager
import app.ads.AdUtils
import app.ads.InternetController
import java.util.Locale
import javax.inject.Inject
import app.prefs.AppPrefs
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import kotlin.math.roundToInt

abstract class BaseActivity : Hilt_BaseActivity() {

    @JvmField
    @Inject
    internal var adManager: ConsentManager? = null
    @Inject
    lateinit var internetController: InternetController
    @Inject
    lateinit var sharePreference: AppPrefs
    var isDarkMode: Boolean = false

    lateinit var activityContext: BaseActivity

    /**
     * applyNightMode(false) runs before super.onCreate so the default night mode is in place when
     * AppCompat sets up the activity; the cast needs appContext to hold the MyApp instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (MyApp.appContext as MyApp).applyNightMode(false)

        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        activityContext = this

        isDarkMode = sharePreference.isAppTheme

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))

        // Takes the color at the index stored under "mColor" (default 0), parses its hexColor and
        // stores the int in AdUtils.clickCount; the index must lie within the list.
        AdUtils.clickCount =
            Color.parseColor(AdUtils.getColors()[sharePreference.preferences.getInt("mColor", 0)].hexColor)

        val statusColor = if (isDarkMode) {
            ContextCompat.getColor(this, R.color.black)
        } else {
            ContextCompat.getColor(this, R.color.white)
        }

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Each RGB channel is scaled to 70% and rounded with alpha kept: white 255 becomes 179
        // (178.5 rounded up), giving a gray bar, while black stays 0.
        val alpha = Color.alpha(statusColor)
        val red = (Color.red(statusColor) * 0.7f).roundToInt().coerceAtMost(255)
        val green = (Color.green(statusColor) * 0.7f).roundToInt().coerceAtMost(255)
        val blue = (Color.blue(statusColor) * 0.7f).roundToInt().coerceAtMost(255)

        window.statusBarColor = Color.argb(alpha, red, green, blue)
    }

    /**
     * Final so every screen uses the same language lookup as MyApp.
     */
    final override fun attachBaseContext(base: Context?) {
        if (base != null) {
            val language: String = base.getSharedPreferences(
                base.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getString("Language", Locale.getDefault().language) ?: Locale.getDefault().language
            super.attachBaseContext(LocaleHelper.wrapContext(base, language))
        } else {
            super.attachBaseContext(base)
        }
    }

    abstract fun initViews()

    /** Back presses reach the screen through BackPressHandler; MainActivity decides per destination. */
    open fun handleBackPress() {
        finish()
    }
}
