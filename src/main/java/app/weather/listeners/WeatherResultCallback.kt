/*
 * Receives activity results for the weather screen, and the id decides how the untyped result is
 * read: 0 treats it as a speech-recognition ActivityResult, 1 as any ActivityResult that triggers
 * a weather refresh, and any other id as a Boolean permission grant. A callback registered with
 * the wrong id throws ClassCastException at its first cast.
 */
package app.weather.listeners

import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads.AnalyticsLogger
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

class WeatherResultCallback(
    private val fragment: WeatherFragment,
    private val id: Int
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (id) {
            0 -> {
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK, so a cancelled recognition does nothing. Only the
                // first match is used, a match that trims to empty is ignored, and any exception
                // here, including one from a null binding, is swallowed.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        try {
                            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                            if (results != null && !results.isEmpty()) {
                                val resultString = results[0].trim()
                                if (resultString.length > 0) {
                                    val binding = fragment.binding!!
                                    AnalyticsLogger.logEvent("Weather_speak_btn")
                                    binding.searchInput.setText(resultString)
                                    binding.clearButton.visibility = 0
                                    fragment.searchCity(resultString)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            1 -> {
                result as ActivityResult
                // The result code is not checked, so leaving the launched screen in any way
                // refreshes the weather.
                fragment.refreshWeather()
            }
            else -> {
                // Permission grant result
                val isGranted = result as Boolean
                if (isGranted) {
                    // The runnable is posted to the main thread with a 200 ms delay, and
                    // WeatherTaskRunnable with id 0 then calls onLocationPermissionGranted on the
                    // fragment.
                    Handler(Looper.getMainLooper()).postDelayed(WeatherTaskRunnable(fragment, 0), 200L)
                } else {
                    Toast.makeText(fragment.requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
