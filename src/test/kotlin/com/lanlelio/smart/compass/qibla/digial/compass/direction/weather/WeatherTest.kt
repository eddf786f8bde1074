/*
 * Exercises the weather screen end to end under Robolectric. Before each test, the local
 * WeatherServer starts on port 8088 with a fixed clock. A test then places the device with a
 * simulated GPS fix, opens the screen from home and waits until the lines shown match what the
 * server returns for the same coordinates. served fetches that answer directly over HTTP, expected
 * turns it into the seven lines the screen should show, and waitCity polls the city line before
 * reading them all. PlaceGeocoder, installed as a Robolectric shadow, answers city searches for
 * the names a test registers. Permissions, network state and speech recognition are set through
 * Robolectric shadows.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdUtils
import com.google.gson.JsonParser
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.WeatherServer
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The weather screen, reached from the home card, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [PlaceGeocoder::class])
class WeatherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // A fixed clock gives the same answers on every run, so the data served fetches and the
        // data the screen loads agree.
        WeatherServer.setClock(Clock.fixed(Instant.parse("2026-06-15T10:00:00Z"), ZoneOffset.UTC))
        // The port must match the address in served, which reads the server directly.
        WeatherServer.start(8088)
    }

    @After
    fun tearDown() {
        WeatherServer.stop()
        // Clearing the clock after stopping keeps the fixed time from carrying over to other tests
        // that use the same server.
        WeatherServer.setClock(null)
    }

    /** What the stand-in server answers for the current weather at these coordinates (metric). */
    private fun served(lat: Double, lon: Double) = JsonParser.parseString(
        URL("http://127.0.0.1:8088/data/2.5/weather?lat=$lat&lon=$lon&units=metric").readText()
    ).asJsonObject

    private fun locate(lat: Double, lon: Double) {
        val manager = context.getSystemService(LocationManager::class.java)
        // Both providers are enabled so the screen gets a fix whichever one it asks for; the fix
        // itself is reported as GPS.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f
            // Both time stamps are set to now, so the fix reads as current on either clock.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    private fun openWeather(): MainActivity {
        // Granting both location permissions before the screen opens skips the permission dialog
        // that locationPermissionAskedThenWeatherShows goes through.
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return AppDriver.home().also { openWeatherAgain(it) }
    }

    /** The lines the screen shows for the served current weather: city, °C, °F, humidity, wind, sunrise, sunset. */
    private fun expected(json: com.google.gson.JsonObject): List<String> {
        val main = json["main"].asJsonObject
        val sys = json["sys"].asJsonObject
        val temp = main["temp"].asDouble
        // For example, temp 18.6 gives "18" because toInt truncates, and 18.6 * 9 / 5 + 32 = 65.48
        // gives "65.48° F". Humidity 72 gives "72.0 %" because it is read as a double. Wind 4.1
        // m/s * 3.6 = 14.76 gives "14 km/h". Name Paris with country FR gives "PARIS, FR".
        return listOf(
            json["name"].asString.uppercase() + ", " + sys["country"].asString,
            temp.toInt().toString(),
            String.format(java.util.Locale.US, "%.2f° F", temp * 9 / 5 + 32),
            main["humidity"].asDouble.toString() + " %",
            (json["wind"].asJsonObject["speed"].asDouble * 3.6).toInt().toString() + " km/h",
            AdUtils.formatTime(sys["sunrise"].asLong), AdUtils.formatTime(sys["sunset"].asLong))
    }

    /**
     * The views are listed in the order that expected returns its lines, so the two lists compare
     * item by item.
     */
    private fun shown(activity: MainActivity) = listOf(R.id.txtCityName, R.id.txtTempCel, R.id.txtFahrenheit,
        R.id.txtHumidity, R.id.txtWindSpeed, R.id.txtSunrises, R.id.txtSunset).map { activity.findViewById<TextView>(it).text.toString() }

    private fun waitCity(activity: MainActivity, json: com.google.gson.JsonObject): List<String> {
        // Only the city line is polled; the others are read once it matches. The result of until
        // is not checked, so a timeout shows up as a failed comparison against the lines then on
        // screen.
        AppDriver.until(8000) { activity.findViewById<TextView>(R.id.txtCityName).text.toString() == expected(json)[0] }
        return shown(activity)
    }

    /**
     * The !! fails the test if the list has no adapter yet.
     */
    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rvWeatherList).adapter!!.itemCount

    @Test
    fun deviceLocationShowsServedWeather() {
        locate(48.85, 2.35)
        val activity = openWeather()
        // The first place, Paris, is already on screen from openWeather; only Tokyo takes the
        // back-and-reopen path below.
        for ((lat, lon) in listOf(48.85 to 2.35, 35.68 to 139.69)) {
            if (lat != 48.85) {
                // The screen asks for the device location once; the device weather then stays cached for the
                // process (AdUtils.appSettings), so the second place is a fresh visit with that cache cleared.
                activity.onBackPressed()
                // Waits for home and then idles, so the weather screen has fully closed before it
                // is opened again.
                assertTrue(AppDriver.waitFor(activity, R.id.homeFragment)); AppDriver.idle(500)
                AdUtils.appSettings = null
                locate(lat, lon)
                openWeatherAgain(activity)
            }
            val json = served(lat, lon)
            assertEquals(expected(json), waitCity(activity, json))
            // The description is compared ignoring case, so only its words must match the served
            // text.
            assertTrue(activity.findViewById<TextView>(R.id.weather_description).text.toString()
                .equals(json["weather"].asJsonArray[0].asJsonObject["description"].asString, ignoreCase = true))
            // Each screenshot is named after the served city.
            AppDriver.screenshot(activity.window.decorView, "weather_" + json["name"].asString)
        }
    }

    @Test
    fun locationPermissionAskedThenWeatherShows() {
        locate(48.85, 2.35)
        // The app is started without granting permissions, so opening weather brings up the app's
        // own dialog before any system request.
        val activity = AppDriver.home()
        openWeatherAgain(activity)
        // The latest dialog is the one the weather screen has just shown.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.grantBtn).performClick(); AppDriver.idle(100)
        // The grant button must lead to a system request that includes fine location.
        assertTrue(AppDriver.answerPermissions(activity).contains(Manifest.permission.ACCESS_FINE_LOCATION))
        AppDriver.idle(500)
        // A fresh fix is given after the grant, now that the screen holds the permission.
        locate(48.85, 2.35)
        val paris = served(48.85, 2.35)
        assertEquals(expected(paris), waitCity(activity, paris))
    }

    @Test
    fun todayAndWeeklyListsSwitch() {
        val activity = openWeather()
        // Here the fix is simulated after the screen has opened, unlike in
        // deviceLocationShowsServedWeather.
        locate(48.85, 2.35)
        // The today list counts as loaded once it has any item.
        assertTrue(AppDriver.until(8000) { list(activity) > 0 })
        val today = list(activity)
        activity.findViewById<android.view.View>(R.id.txtWeakly).performClick()
        // Waiting for a different count, not just any count, tells the weekly list apart from the
        // today list still shown.
        assertTrue(AppDriver.until(8000) { list(activity) != today })
        val weekly = list(activity)
        AppDriver.screenshot(activity.window.decorView, "weather_weekly")
        activity.findViewById<android.view.View>(R.id.txtToday).performClick()
        assertTrue(AppDriver.until(8000) { list(activity) == today })
        // The today list must hold more items than the weekly one, and the weekly one 4 to 6.
        assertTrue(today > weekly && weekly in 4..6)
    }

    @Test
    fun typedCitySearchShowsItsWeatherAndClearingRestores() {
        val activity = openWeather()
        locate(48.85, 2.35)
        val paris = served(48.85, 2.35)
        waitCity(activity, paris)
        val field = activity.findViewById<TextView>(R.id.edit_search_lang_id)
        // Searching with the field empty shows the search_field_is_not_empty toast instead of
        // searching.
        activity.findViewById<android.view.View>(R.id.search_btn).performClick(); AppDriver.idle(100)
        assertEquals(context.getString(R.string.search_field_is_not_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Tokyo is registered before searching, since PlaceGeocoder finds only the names that were
        // added.
        PlaceGeocoder.add("Tokyo", 35.68, 139.69)
        field.text = "Tokyo"
        activity.findViewById<android.view.View>(R.id.search_btn).performClick()
        val tokyo = served(35.68, 139.69)
        assertEquals(expected(tokyo), waitCity(activity, tokyo))
        // Clearing the search brings back the weather for the device location.
        activity.findViewById<android.view.View>(R.id.cancel_one).performClick()
        assertEquals(expected(paris), waitCity(activity, paris))
    }

    @Test
    fun voiceResultFillsFieldAndSearches() {
        val activity = openWeather()
        locate(48.85, 2.35)
        waitCity(activity, served(48.85, 2.35))
        val speech = android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Registering an activity for the speech intent lets the screen find a recognizer to
        // start.
        shadowOf(context.packageManager).addResolveInfoForIntent(speech, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "speech"; name = "Speech" } })
        PlaceGeocoder.add("Tokyo", 35.68, 139.69)
        activity.findViewById<android.view.View>(R.id.mic_speech_street_id).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        // The result hands back "Tokyo" as the recognized text, which should fill the field and
        // start the search.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, arrayListOf("Tokyo")))
        assertEquals("Tokyo", activity.findViewById<TextView>(R.id.edit_search_lang_id).text.toString())
        val tokyo = served(35.68, 139.69)
        assertEquals(expected(tokyo), waitCity(activity, tokyo))
    }

    @Test
    fun offlineShowsWifiViewAndRefreshesWhenBack() {
        AppDriver.returningUser()
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The app is started through AppDriver.start rather than home, with only fine location
        // granted.
        val activity = AppDriver.start()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment))
        val manager = context.getSystemService(android.net.ConnectivityManager::class.java)
        // The current network is kept so it can be restored once wifi settings are left.
        val network = manager.activeNetworkInfo
        // With no active network the device reads as offline, so the weather screen shows the wifi
        // view instead of the city.
        shadowOf(manager).setActiveNetworkInfo(null)
        AppDriver.open(activity, R.id.weather_card, R.id.weatherFragment)
        assertTrue(activity.findViewById<android.view.View>(R.id.enable_wifi).isShown)
        assertTrue(!activity.findViewById<android.view.View>(R.id.txtCityName).isShown)
        AppDriver.screenshot(activity.window.decorView, "weather_offline")
        activity.findViewById<android.view.View>(R.id.enable_wifi).performClick()
        // The wifi button opens wifi settings for a result.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.intent.action)
        shadowOf(manager).setActiveNetworkInfo(network)
        locate(48.85, 2.35)
        // Even a cancelled return from settings makes the screen load again; the network and the
        // fix are restored first so that load succeeds.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null)
        val paris = served(48.85, 2.35)
        assertEquals(expected(paris), waitCity(activity, paris))
        assertTrue(activity.findViewById<android.view.View>(R.id.txtCityName).isShown)
        assertTrue(!activity.findViewById<android.view.View>(R.id.enable_wifi).isShown)
    }

    @Test
    fun backReturnsHome() {
        val activity = openWeather()
        // System back is tried first, then the toolbar's image after reopening.
        activity.onBackPressed()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment, 3000)); AppDriver.idle(500)
        openWeatherAgain(activity)
        activity.findViewById<android.view.View>(R.id.toolbar_custom).findViewById<android.view.View>(R.id.image).performClick()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment, 3000))
    }

    private fun openWeatherAgain(activity: MainActivity) {
        AppDriver.open(activity, R.id.weather_card, R.id.weatherFragment, 1000)
    }
}

/** The device's geocoder: finds the places a test names (Robolectric's own answers only the listener form). */
@org.robolectric.annotation.Implements(android.location.Geocoder::class)
class PlaceGeocoder {
    /**
     * Robolectric calls this in place of Geocoder.getFromLocationName(name, max). max is ignored,
     * names must match exactly including case, and a name never added gives an empty list.
     */
    @org.robolectric.annotation.Implementation
    fun getFromLocationName(name: String, max: Int): List<android.location.Address> = listOfNotNull(places[name])

    companion object {
        // Kept in the companion object and never cleared, so names added by one test stay for the
        // rest of the process.
        val places = HashMap<String, android.location.Address>()

        // Reports a geocoder as present on every run.
        @JvmStatic @org.robolectric.annotation.Implementation
        fun isPresent() = true

        fun add(name: String, lat: Double, lon: Double) {
            // Only latitude and longitude are set on the address.
            places[name] = android.location.Address(java.util.Locale.US).apply { latitude = lat; longitude = lon }
        }
    }
}
