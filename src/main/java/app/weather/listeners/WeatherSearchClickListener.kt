/*
 * Handles the weather screen's two forecast tabs and its search button. Ids 0 and 1 reset the tab
 * buttons, tint the chosen tab with the accent color and give the forecast adapter that tab's item
 * list. Any other id reads the search field and starts a city search. The two-argument constructor
 * builds the search listener with id 2.
 */
package app.weather.listeners

import android.content.res.ColorStateList
import android.view.View
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.databinding.FragmentWeatherBinding
import app.weather.updateItems
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

class WeatherSearchClickListener(
    private val id: Int,
    private val fragment: WeatherFragment,
    private val binding: FragmentWeatherBinding
) : View.OnClickListener {

    constructor(binding: FragmentWeatherBinding, fragment: WeatherFragment) : this(2, fragment, binding)

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                fragment.resetTabButtons()
                binding.leftTabButton.apply {
                    backgroundTintList = ColorStateList.valueOf(AdUtils.accentColor)
                    setTextColor(fragment.selectedTextColor)
                }
                try {
                    // Items are swapped only once weatherData is set. Before any weather has
                    // loaded, the tab changes color but the list stays as it is, and errors from
                    // the adapter are swallowed.
                    if (fragment.weatherData != null) {
                        fragment.forecastAdapter.updateItems(fragment.leftTabItems)
                    }
                } catch (_: Exception) {
                }
            }
            1 -> {
                fragment.resetTabButtons()
                binding.rightTabButton.apply {
                    backgroundTintList = ColorStateList.valueOf(AdUtils.accentColor)
                    setTextColor(fragment.selectedTextColor)
                }
                try {
                    if (fragment.weatherData != null) {
                        fragment.forecastAdapter.updateItems(fragment.rightTabItems)
                    }
                } catch (_: Exception) {
                }
            }
            else -> {
                // The event is logged on every tap, before the empty-field check, so blank
                // searches are counted too.
                AnalyticsLogger.logEvent("Weather_search_btn")
                try {
                    val query = binding.searchInput.text.toString().trim()
                    // Input made only of whitespace trims to empty and gets the toast. The
                    // keyboard is hidden only after a search has been started.
                    if (query.length > 0) {
                        fragment.searchCity(binding.searchInput.text.toString().trim())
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
