package weather

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.json.JSONObject
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object WeatherApi {

    // Maps a weather icon code to its drawable; unknown codes fall back to the night mist icon
    fun getWeatherIconRes(iconCode: String): Int {
        // Codes are two digits plus "d" for day or "n" for night. Only "50d" maps to the day mist
        // icon.
        return when (iconCode) {
            "01d" -> R.drawable.ic_clear_sky_day
            "01n" -> R.drawable.ic_clear_sky_night
            "02d" -> R.drawable.ic_few_clouds_day
            "02n" -> R.drawable.ic_few_clouds_night
            "03d" -> R.drawable.ic_scattered_clouds_day
            "03n" -> R.drawable.ic_scattered_clouds_night
            "04d" -> R.drawable.ic_broken_clouds_day
            "04n" -> R.drawable.ic_broken_clouds_night
            "09d" -> R.drawable.ic_shower_rain_day
            "09n" -> R.drawable.ic_shower_rain_night
            "10d" -> R.drawable.ic_rain_day
            "10n" -> R.drawable.ic_rain_night
            "11d" -> R.drawable.ic_thunderstorm_day
            "11n" -> R.drawable.ic_thunderstorm_night
            "13d" -> R.drawable.ic_snow_day
            "13n" -> R.drawable.ic_snow_night
            "50d" -> R.drawable.ic_mist_day
            else -> R.drawable.ic_mist_night
        }
    }

    /**
     * Root of the weather server the request paths are appended to. It is a setting
     * (R.string.weather_base_url), not a fixed host, so a run can point it at a local server.
     */
    val baseUrl: String
        get() = MyApp.appContext!!.getString(R.string.weather_base_url)

    /** The forecast parser's name for [fetchWeatherJson]. */
    fun fetchJson(urlString: String, lat: String?, lon: String?): JSONObject? = fetchWeatherJson(urlString, lat, lon)

    /** The forecast parser's name for [getWeatherIconRes]. */
    fun iconFor(iconCode: String): Int = getWeatherIconRes(iconCode)

    // Returns the parsed response only when it reports status code 200
    fun fetchWeatherJson(urlString: String, lat: String?, lon: String?): JSONObject? {
        // Only lat is required. lon is passed to the format unchecked.
        if (lat == null) return null
        try {
            // urlString is a path after baseUrl and must take two format arguments, filled with lat
            // then lon in that order.
            val url = URL(baseUrl + String.format(urlString, lat, lon))
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.addRequestProperty("x-api-key", "YOUR_API_KEY")
            // An HTTP error status throws here, which the catch below turns into null.
            val inputStream = connection.inputStream
            if (inputStream != null) {
                val reader = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder(1024)
                var tempStr: String?
                while (reader.readLine().also { tempStr = it } != null) {
                    // readLine drops line endings, so each line is rejoined with "\n".
                    sb.append(tempStr)
                    sb.append("\n")
                }
                reader.close()
                val response = sb.toString()
                if (response.contains("<!doctype html>") && response.contains("<html") &&
                    response.contains(
                        "<HTML>"
                    ) && response.contains("<head>") && response.contains("<body>")
                ) {
                    return null
                }
                // A body that is not JSON throws here and ends in the catch, returning null.
                val json = JSONObject(response)
                // A missing or non-numeric "cod" throws, which also yields null.
                if (json.getInt("cod") == 200) return json
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return null
    }
}
