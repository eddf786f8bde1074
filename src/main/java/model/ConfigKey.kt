package model

/** WeatherCastViewModel's name for the forecast state (both lists). */
typealias ConfigKey = app.weather.WeatherState
