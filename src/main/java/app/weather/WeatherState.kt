package app.weather

import items.WeatherItem

/**
 * The forecast the weather screen shows: [list] every 3-hourly entry (the "Today" tab), [forecast]
 * one entry a day (the "Weekly" tab). Null lists mean no forecast has arrived yet.
 */
data class WeatherState(val list: List<WeatherItem>?, val forecast: List<WeatherItem>?)
