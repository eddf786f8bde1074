package app.weather.listeners

import android.content.res.ColorStateList
import android.view.View
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import databinding.FragmentWeatherBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

/**
 * An id of 0 selects the left tab and 1 the right tab. Any other id runs the city search.
 */
class WeatherSearchClickListener(
    private val id: Int,
    private val fragment: WeatherFragment,
    private val binding: FragmentWeatherBinding
) : View.OnClickListener {

    /**
     * The two-argument form always builds the search-button listener (id 2).
     */
    constructor(binding: FragmentWeatherBinding, fragment: WeatherFragment) : this(2, fragment, binding)

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                // All tabs are reset first, so only the tapped one keeps the accent tint and
                // selected text color.
                fragment.updateSearchButtonStyles()
                binding.txtToday.apply {
                    backgroundTintList = ColorStateList.valueOf(AdUtils.accentColor)
                    setTextColor(fragment.selectedButtonColor)
                }
                try {
                    // The 3-hourly list stays empty until the forecast arrives.
                    fragment.weatherAdapter2.submitList(fragment.weatherList)
                } catch (_: Exception) {
                }
            }
            1 -> {
                fragment.updateSearchButtonStyles()
                binding.txtWeakly.apply {
                    backgroundTintList = ColorStateList.valueOf(AdUtils.accentColor)
                    setTextColor(fragment.selectedButtonColor)
                }
                try {
                    fragment.weatherAdapter2.submitList(fragment.forecastList)
                } catch (_: Exception) {
                }
            }
            else -> {
                AnalyticsLogger.logEvent("Weather_search_btn")
                try {
                    // Trimmed, so input of only spaces counts as empty and shows the toast rather
                    // than searching.
                    val query = binding.editSearchLangId.text.toString().trim()
                    if (query.length > 0) {
                        // The input is read and trimmed again here. It gives the same text as
                        // query.
                        fragment.searchWeatherByAddress(binding.editSearchLangId.text.toString().trim())
                        fragment.keyboardHelper.hideKeyboard(fragment.requireActivity())
                    } else {
                        AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.search_field_is_not_empty))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
