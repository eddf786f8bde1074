/*
 * A static forwarder that turns a weather icon code into a drawable resource through WeatherApi.
 */
package icons

import weather.WeatherApi

/** The weather icon lookup under the name the weather screen calls; WeatherApi holds the table. */
object WeatherIconMapper {
    @JvmStatic
    fun getWeatherIcon(iconCode: String): Int = WeatherApi.getWeatherIconRes(iconCode)
}
