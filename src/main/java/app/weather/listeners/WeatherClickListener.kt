/*
 * Handles taps on the weather screen's buttons, and the constructor's id picks the action: 0 opens
 * the location permission dialog, 1 runs the back-click interstitial, 2 opens Wi-Fi settings, and
 * any other id starts voice search. Every branch works through the fragment's members, so the
 * fragment must be attached when a tap arrives, because requireActivity throws otherwise.
 */
package app.weather.listeners

import android.content.Intent
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.View
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

class WeatherClickListener(
    private val fragment: WeatherFragment,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                com.bumptech.glide.AppFlags.openAdArmed = false
                fragment.showLocationPermissionDialog()
            }
            1 -> {
                // Back button → show interstitial
                fragment.interstitialManager.get().showInterstitial(
                    fragment.requireActivity(),
                    "KEY_FOR_INTER_WEATHER_BACK_CLICK",
                    com.bumptech.glide.AppFlags.weatherBackClickInterEnable,
                    "weather_back_click",
                    WeatherBackCallback(fragment, 0)
                )
            }
            2 -> {
                // Wi-Fi settings
                fragment.settingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            else -> {
                // Voice search
                try {
                    val checkIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    val activities = fragment.requireActivity().packageManager.queryIntentActivities(checkIntent, 0)
                    // With no installed activity for ACTION_RECOGNIZE_SPEECH, the launch would
                    // fail with ActivityNotFoundException, so an empty query result shows the
                    // speech toast instead.
                    if (activities.size != 0) {
                        // Speech results come back through permissionLauncher2, whose callback (id 0)
                        // is the fragment's recognition handler.
                        fragment.permissionLauncher2.launch(
                            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                                // The free-form model asks the recognizer for open dictation
                                // rather than a fixed set of phrases, and the prompt text is shown
                                // to the user while they speak.
                                putExtra(
                                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                                )
                                putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak City")
                            }
                        )
                    } else {
                        AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.speech))
                    }
                } catch (_: Exception) {
                }
                // This call sits outside the try, so the keyboard is hidden whether the recognizer
                // launched, the toast showed or an exception was swallowed.
                fragment.keyboardHelper.hideKeyboard(fragment.requireActivity())
            }
        }
    }
}
