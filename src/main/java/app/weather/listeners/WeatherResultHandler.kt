/*
 * Applies one flow result to the weather screen, chosen by mode. A location fix starts a weather
 * load. A searched address loads weather for its coordinates. Settings fill the current-weather
 * layout and may refresh the forecast, and weather data fills the forecast list. The remaining
 * branch launches one collector per WeatherFlowCollector mode, and those collectors create a
 * handler here for every item. State is shared through fragment fields and static AdUtils fields.
 */
package app.weather.listeners

import android.location.Address
import android.location.Location
import android.view.View
import app.ads.AdUtils
import app.weather.forecast.ForecastRequest
import app.weather.getWeatherAdapter
import app.weather.hide
import app.weather.isEnabled
import app.weather.loadWeatherData
import app.weather.showToast
import app.weather.submit
import app.weather.model.AppSettings
import app.weather.model.WeatherData
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Handles an item emitted by one of the weather flows; mode 4 starts all flow collectors.
class WeatherResultHandler(private val fragment: WeatherFragment, private val result: Any?, private val mode: Int) {
    suspend fun handle(viewLifecycleOwner: CoroutineScope) {
        when(mode){
            0->{
                // Results that are not a Location, including null, are ignored.
                if (result is Location) {
                    handleLocation(result)
                }
            }
            1->{
                // The nullable cast lets a null result reach the "not found" toast; a value of
                // another type throws ClassCastException.
                handleAddress(result as Address?)
            }
            2->{
                handleSettings(result as AppSettings?)
            }
            3 -> {
                // This cast is non-null, so a null result throws here instead of being ignored.
                handleWeatherData(result as WeatherData)
            }
            else->{
                // Each launch returns at once, and its collector suspends in its own child
                // coroutine, so the five collectors run concurrently until the scope is cancelled.
                viewLifecycleOwner.launch {
                    WeatherFlowCollector(fragment, 0).collectFlow(this)
                }
                viewLifecycleOwner.launch {
                    WeatherFlowCollector(fragment, 1).collectFlow(this)

                }
                viewLifecycleOwner.launch {
                    WeatherFlowCollector(fragment, 2).collectFlow(this)

                }
                viewLifecycleOwner.launch {
                    WeatherFlowCollector(fragment, 3).collectFlow(this)

                }
                viewLifecycleOwner.launch {
                    WeatherFlowCollector(fragment, 4).collectFlow(this)

                }
            }
        }
    }

    private fun handleLocation(location: Location) {
        // The progress indicator is hidden first, so it disappears even when no load follows.
        fragment.binding!!.locationProgress.visibility = View.GONE
        try {
            val binding = fragment.binding!!
            
            if (fragment.fetchState().isEnabled()) {
                try {
                    // The pending flag lets repeated location fixes start only one load. It is
                    // cleared in handleSettings when lastUseCurrentLocation is false, or by the
                    // catch below.
                    if (!fragment.isAddressSearchPending) {
                        fragment.isAddressSearchPending = true
                        // post defers the load to the view's message queue; the surrounding catch
                        // only covers failures of post itself, not of loadWeatherData.
                        binding.contentView.post {
                            fragment.loadWeatherData(
                                checkAddress = false,
                                latitude = location.latitude,
                                longitude = location.longitude
                            )
                        }
                    }
                } catch (e: Exception) {
                    fragment.isAddressSearchPending = false
                }
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun handleAddress(address: Address?) {
        fragment.let { 
            if (address == null) {
                AdUtils.showToast(
                    it.activity, "Try Again, Address not found"
                )

            } else {
                it.inputController.hide(it.activity)
                it.isFetchingWeather = false
                // Unlike the location path, this load passes true as the checkAddress argument.
                it.loadWeatherData(true, address.latitude, address.longitude)
            }
        }
    }

    private fun handleSettings(settings: AppSettings?) {
        fragment.let { 
            if (settings == null) {
                // Null settings only clear the fetching flag; the layouts keep their current
                // visibility.
                it.isFetchingWeather = false
            } else {
                if (!it.lastUseCurrentLocation) {
                    // Only results not from the current location are stored in the shared
                    // AdUtils.appSettings, which SearchTextWatcher rebinds when the search field
                    // is emptied.
                    AdUtils.appSettings = settings
                }
                val binding = it.binding!!
                binding.loadingLayout.visibility = View.INVISIBLE
                binding.weatherLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                it.bindWeatherData(settings)

                // Reload the forecast when the coordinates differ from the last requested ones
                if (it.weatherViewModel.latitude != it.locationViewModelDelegate.value.latitude
                    || it.weatherViewModel.longitude != it.locationViewModelDelegate.value.longitude
                ) {
                    // The coordinates are read from weatherViewModel before locationViewModel is
                    // overwritten below. Example: weather at (10.0, 20.0) and location at (0.0,
                    // 0.0) differ, so the location is set to (10.0, 20.0) and a forecast is
                    // requested. The next settings with the same coordinates skip this block.
                    val useCurrentLocation = it.lastUseCurrentLocation
                    val latitude = it.weatherViewModel.latitude
                    val longitude = it.weatherViewModel.longitude
                    val forecastBinding = it.binding!!
                    if (it.weatherAdapter != null) {
                        // The old forecast is emptied and hidden so it is not shown for new
                        // coordinates; handleWeatherData makes these views visible again.
                        it.getWeatherAdapter().submit(ArrayList())
                    }
                    forecastBinding.forecastRecyclerView.visibility = View.INVISIBLE
                    forecastBinding.forecastTitle.visibility = View.INVISIBLE
                    forecastBinding.forecastSubtitle.visibility = View.INVISIBLE
                    if (it.fetchState().isEnabled()) {
                        it.lastUseCurrentLocation = useCurrentLocation
                        val locationViewModel = it.locationViewModelDelegate.value
                        locationViewModel.latitude = latitude
                        locationViewModel.longitude = longitude
                        val repository = locationViewModel.repository
                        // While isLoading is true, no second request starts; this class sets the
                        // flag but never clears it.
                        if (!repository.isLoading) {
                            repository.isLoading = true
                            repository.scope.launch {
                                ForecastRequest(repository, latitude, longitude).execute()
                            }
                        }
                    }
                }
            }

            // This runs for null and non-null settings alike, ending a pending address search that
            // was not made from the current location.
            if (!it.lastUseCurrentLocation) {
                it.isAddressSearchPending = false
            }
        }
    }

    private fun handleWeatherData(data: WeatherData) {
        fragment.let { 
            val weatherList = data.list
            val forecastList = data.forecast

            // Both lists must be present; if either is null only the fetching flag is cleared, and
            // the forecast views stay as they were.
            if (weatherList != null && forecastList != null) {
                val binding = it.binding!!
                binding.forecastRecyclerView.visibility = View.VISIBLE
                binding.forecastTitle.visibility = View.VISIBLE
                binding.forecastSubtitle.visibility = View.VISIBLE
                 // As with settings, only results not from the current location are copied to the
                 // shared AdUtils lists.
                 if (!it.lastUseCurrentLocation) {
                    AdUtils.weatherList = weatherList
                    AdUtils.forecastList = forecastList
                }

                it.weatherList = weatherList
                it.forecastList= forecastList
                
                try {
                    // With no adapter yet, the lists are kept on the fragment but not shown; any
                    // exception from submit is swallowed.
                    if (it.weatherAdapter != null) {
                        it.getWeatherAdapter().submit(it.weatherList)
                    }
                } catch (e: Exception) {
                    // ignored
                }
            } else {
                it.isFetchingWeather = false
            }
        }
    }
}
