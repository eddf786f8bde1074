package items

/**
 * One row of the weather screen's forecast list: the time (3-hourly list) or day name (daily
 * list), the icon drawable and the temperature text, as app/compass/LoadDataCoroutine kind 2
 * builds it and WeatherAdapter shows it.
 */
data class WeatherItem(val time: String, val icon: Int, val temperature: String)
