/*
 * Runs a suspending handler chosen by kind. Kind 0 draws one repository UI state onto the
 * background-choice screen. Loading shows the progress bar and hides the error view, and error
 * does the reverse. Success hides the placeholder, error view and progress bar and shows the
 * content group; when data is present, it stores the list on the fragment and builds the pager and
 * its tabs. Every other kind takes the weather path, which must be built with the controller
 * constructor: it fetches a forecast for the given coordinates, builds an hourly list and a
 * per-day list, publishes both to the controller's weather state and clears the loading flag.
 */
package app.compass

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.camera3.ChooseBgBinding
/* Imports of kind 1, not compiled:
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding
import app.compass.observer.CompassBackgroundUpdater
import app.compass.observer.CompassFlowCollector
*/
import app.levelmeter.adapter.BgFragmentAdapter
import app.data.UiState.Success as DataState
import app.data.UiState.Error as ErrorState
import app.data.UiState.Loading as LoadingState
import app.data.UiState as RepositoryState
import app.time.TimeUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.BgCompassModel
import app.views.ErrorViewBinding
import app.weather.WeatherItem
import app.weather.WeatherState
import app.weather.listeners.QiblaController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * arg1 and arg2 mean different things per kind: the binding and the fragment for kind 0, and the
 * latitude and longitude text for the weather path.
 */
class LoadDataCoroutine(
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : suspend (Any?) -> Unit {

    var scope: Any? = null

    /**
     * Puts the latitude in arg1, the longitude in arg2 and the controller in scope, with kind 2.
     * The weather path casts scope to QiblaController, so a weather handler built with the primary
     * constructor has a null scope and throws there.
     */
    constructor(controller: QiblaController, lat: String, lon: String) : this(lat, lon, 2) {
        scope = controller
    }

    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val binding = arg1 as ChooseBgBinding
                val extractedData = value as RepositoryState
                Log.d("cvv", "extractedData: $extractedData ")
                when (extractedData) {
                    is LoadingState -> {
                        (binding.progressBar as ProgressBar).visibility = View.VISIBLE
                        ((binding.errorView as ErrorViewBinding).container as ConstraintLayout).visibility = View.GONE
                    }

                    is ErrorState -> {
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                        ((binding.errorView as ErrorViewBinding).container as ConstraintLayout).visibility = View.VISIBLE
                    }

                    is DataState<*> -> {
                        // A success state whose data is null still changes the visibility of these
                        // views, but the pager keeps the adapter it already had.
                        val placeholder: View = binding.placeholderLayout as ConstraintLayout
                        val viewPager = binding.viewPager as ViewPager2
                        placeholder.visibility = View.GONE
                        ((binding.errorView as ErrorViewBinding).container as ConstraintLayout).visibility = View.GONE
                        (binding.contentGroup as Group).visibility = View.VISIBLE
                        (binding.progressBar as ProgressBar).visibility = View.GONE
                        (extractedData.data as List<BgCompassModel>?)?.let { list ->
                            val fragment = arg2 as ChooseBgFragment
                            // The list is stored on the fragment before the adapter is built from
                            // the same list, so both use one set of items.
                            fragment.items = list
                            val adapter = BgFragmentAdapter(fragment, list)
                            viewPager.adapter = adapter
                            val tabLayout = binding.tabLayout as TabLayout
                            // Attaches the tabs to the pager and keeps them in sync with the adapter;
                            // tab i shows the sub-category title of page i.
                            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                                tab.text = adapter.titleAt(position)
                            }.attach()
                        }
                    }
                    // Idle: nothing was requested yet, so the screen stays as it is.
                    else -> {}
                }
            }

            /* A second version of the compass screen's wiring: CompassFragment launches the collectors and
               applies its background and dial itself, and nothing builds this kind; not compiled:
            1 -> {
                val launchScope = value as CoroutineScope
                val fragment = arg1 as CompassFragment
                val binding = arg2 as TorraLinBinding
                // Five independent coroutines share the caller's scope. Launch order does not fix
                // run order, and cancelling the scope stops them all.
                launchScope.launch(block = CompassFlowCollector(fragment, binding, 0))
                launchScope.launch(block = CompassBackgroundUpdater(fragment, 0))
                launchScope.launch(block = CompassFlowCollector(fragment, binding, 1))
                launchScope.launch(block = CompassBackgroundUpdater(fragment, 1))
                launchScope.launch(block = CompassBackgroundUpdater(fragment, 2))
            }
            */

            else -> {
                // The result of this cast is unused. It only checks that the argument is a
                // coroutine scope and throws ClassCastException if not, before any request is
                // made.
                value as CoroutineScope
                val list_8hours = ArrayList<WeatherItem>()
                val list_day = ArrayList<WeatherItem>()
                val controller = scope as QiblaController
                val lat = arg1 as String
                val lon = arg2 as String
                // A null result skips parsing, so two empty lists are published below.
                val json = controller.api.fetchJson(
                    "/data/2.5/forecast?lat=%s&lon=%s&units=metric",
                    lat,
                    lon
                )
                if (json != null) {
                    // Any parse failure ends the loop in the catch: a missing key, a dt_txt with
                    // no space, or a null parsed date reaching !!. Items added before the failure
                    // stay and are published.
                    try {
                        val forecastList = json.getJSONArray("list")
                        val length = forecastList.length()
                        var index = 0
                        while (index < length) {
                            val forecast = forecastList.getJSONObject(index)
                            // Only the first element of each weather array is read.
                            val weather = forecast.getJSONArray("weather").getJSONObject(0)
                            val time = TimeUtils.formatTime(forecast.getInt("dt"))
                            val icon = controller.api.iconFor(weather.getString("icon"))
                            // The temperature is the Double's default text, so 21.5 gives "21.5"
                            // and 21.0 gives "21.0".
                            val temp = "${forecast.getJSONObject("main").getDouble("temp")}"
                            // Every entry in the forecast array adds one item here, whether or not
                            // it also adds a day item.
                            list_8hours.add(
                                WeatherItem(time, icon, temp)
                            )

                            val dateText = forecast.getString("dt_txt")
                            // One entry per day: the 09:00 forecast
                            if (dateText
                                    .split(" ")
                                    .toTypedArray()[1] == "09:00:00"
                            ) {
                                // dt_txt is read again and parsed with the controller's
                                // dateParser; dayFormat then turns the date into the day label.
                                val date: Date? = controller.dateParser.parse(forecast.getString("dt_txt"))
                                val day = controller.dayFormat.format(date!!)

                                list_day.add(
                                    WeatherItem(
                                        day,
                                        icon,
                                        temp
                                    )
                                )
                            }
                            index++
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The loop reads the current value and retries compareAndSet until that value is
                // replaced by the new state, so a concurrent write only causes one more attempt.
                val flow = controller.weatherState
                while (true) {
                    val values = flow.value
                    if (flow.compareAndSet(values, WeatherState(list_8hours, list_day))) break
                }
                // Cleared after publishing on every path, including a null response and a caught
                // parse error.
                controller.isLoading = false
            }
        }
    }
}
