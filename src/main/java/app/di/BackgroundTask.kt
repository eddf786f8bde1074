package app.di

import android.content.Context
/* Imports of the library bodies below that are not compiled:
import androidx.lifecycle.DefaultLifecycleObserver
*/
import app.location.BaseAdFragment as LocationFragmentBase
import com.google.android.gms.ads.MobileAds
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools.ToolsFragment
/* Imports of the library bodies below that are not compiled:
import controller.ScreenController
import f5.s_2
*/
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
/* Imports of the library bodies below that are not compiled:
import m2.k0_2
import mh.b_2
import mh.g_2
*/
import model.AppSettings
import org.json.JSONException
import org.json.JSONObject
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import weather.DirectionController
/* Imports of the library bodies below that are not compiled:
import x4.d_2
import java.io.IOException
*/
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Runs one of several suspend tasks, chosen by [taskIndex], on the given [data]. As a suspend
 * function type it is passed straight to launch, withContext or collectLatest; the value those
 * pass in is not used. `BackgroundTask(context)` is task 0, the ad SDK start.
 */
class BackgroundTask(
    private val data: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
    private val taskIndex: Int = 0
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        run()
    }

    suspend fun run(): Any? {
        // Every branch except 4 returns Unit.
        when (taskIndex) {

            // Initialization failures are ignored.
            0 -> try {
                // A non-Context data throws ClassCastException, which this catch also swallows.
                MobileAds.initialize(data as Context)
            } catch (e: Exception) {
            }

            1 -> {
                val fragment: LocationFragmentBase = data as ToolsFragment
                toggleTheme(fragment)
            }

            /* Library body copied in with the app's (Coil's view-target request disposal, over its internal classes); nothing in the app starts this task, so it is not compiled:
            2 -> {
                val holder = data as s_2
                val request = holder.d
                if (request != null) {
                    val lifecycle = request.d
                    request.e.cancel(null)
                    val target = request.c
                    if (target is DefaultLifecycleObserver) lifecycle.removeObserver(target)
                    lifecycle.removeObserver(request)
                }
                // d is cleared even when it was already null, so a repeated call only clears it
                // again.
                holder.d = null
            }
            */

            3 -> {
                val app = MyApp.appContext as MyApp
                val fragment = data as LocationFragmentBase
                val consent = fragment.getConsentManager()
                val scope = fragment.coroutineScope
                MyApp.launchBackgroundTask(consent, scope)
            }

            /* Library body (a DataStore state check over its internal class), not compiled, as task 2:
            // True for any data that is not a k0_2, including null.
            4 -> return data !is k0_2
            */

            5 -> {
                val fragment: LocationFragmentBase = data as HomeFragment
                toggleTheme(fragment)
            }

            6 -> {
                val directionController = data as DirectionController

                val weatherApi      = directionController.weatherApi
                val latitude        = directionController.lat
                val longitude       = directionController.lon

                val json: JSONObject?    = weatherApi.fetchWeatherJson(
                    "/data/2.5/weather?lat=%s&lon=%s&units=metric",
                    latitude, longitude)
                // A null response gives a null state.
                val weatherState: AppSettings? = if (json != null) {
                    try {
                        val mainObject  = json.getJSONObject("main")
                        val sysObject   = json.getJSONObject("sys")
                        val weatherArr  = json.getJSONArray("weather")
                        val weatherObj  = weatherArr.getJSONObject(0)
                        val windObject  = json.getJSONObject("wind")
                        // m/s to km/h
                        val windSpeed   = windObject.getDouble("speed") * 3.6
                        val temp        = mainObject.getDouble("temp")
                        val desc        = weatherObj.getString("description")
                        val icon        = weatherObj.getString("icon")
                        try {
                            // The results of this call and of getInt("all") are discarded, but a
                            // missing or mistyped key still throws and makes the whole state null.
                            weatherObj.getDouble("id")
                            val pressure  = "" + mainObject.getDouble("pressure")
                            val humidity  = mainObject.getDouble("humidity").toString() + " %"
                            // toInt truncates: a speed of 4.2 m/s becomes 15.12 and then "15
                            // km/h".
                            val wind      = windSpeed.toInt().toString() + " km/h"
                            val sunset    = sysObject.getInt("sunset")
                            val sunrise   = sysObject.getInt("sunrise")
                            json.getJSONObject("clouds").getInt("all")
                            // Locale.ROOT keeps the uppercase city name independent of the device
                            // locale.
                            val city      = json.getString("name").uppercase(Locale.ROOT) + ", " +
                                    sysObject.getString("country")
                            AppSettings(temp, desc, icon, pressure, humidity, wind, sunset, sunrise, city)
                        } catch (e: JSONException) {
                            null
                        }
                    } catch (e: JSONException) {
                        null
                    }
                } else null

                val mutableFlow: MutableStateFlow<AppSettings?> = directionController.state
                // The state is replaced even with null, so a failed fetch clears any earlier
                // weather; loading is reset only after the update.
                mutableFlow.update { weatherState }
                directionController.loading = false
            }

            7 -> {
                val fragment = data as SplashFragment
                fragment.loadSplashAds()
            }

            /* Library bodies (a disk-cache journal cleanup over its internal class) and a screen controller that exists nowhere; nothing in the app starts these tasks, so they are not compiled:
            8 -> {
                val journal = data as d_2
                synchronized(journal) {
                    // All work runs under the journal's lock and is skipped unless l is set and m
                    // is clear.
                    if (!journal.l || journal.m) return Unit
                    // A failure in s() only sets n; the rebuild check still runs.
                    try { journal.s() } catch (e: IOException) { journal.n = true }
                    try {
                        // Rebuild once enough operations have accumulated.
                        if (journal.i >= 2000) journal.w()
                    } catch (e: IOException) {
                        // A failed w() sets o and replaces j.
                        journal.o = true
                        journal.j = b_2.b(g_2())
                    }
                }
            }

            else -> {
                // Every index not handled above expects a ScreenController.
                val controller = data as ScreenController
                controller.target.isEnabled = true
            }
            */
            else -> throw UnsupportedOperationException("task $taskIndex: not in this build")
        }
        return Unit
    }

    /**
     * After this call, AdUtils.loading and the stored dark-mode flag hold the same value.
     */
    private fun toggleTheme(fragment: LocationFragmentBase) {
        if (AdUtils.loading) {
            AnalyticsLogger.logEvent2("Home_dark_mod_btn")
            AdUtils.loading = false
            fragment.getSharePreference().setDarkMode(false)
        } else {
            AnalyticsLogger.logEvent2("Home_light_mod_btn")
            AdUtils.loading = true
            fragment.getSharePreference().setDarkMode(true)
        }
        val app = MyApp.appContext as MyApp
        // themeApplied is cleared before applyNightMode runs.
        app.themeApplied = false
        app.applyNightMode(true)
    }
}
