/*
 * Aliases only; WeatherData is the very same type as WeatherState.
 */
package app.weather.model

/** The weather handler's names for the current weather and the forecast lists. */
typealias AppSettings = model.AppSettings
typealias WeatherData = app.weather.WeatherState
