package app.weather.listeners

/** The toolbar back button's name for WeatherBackAction (kind 0 runs after the interstitial). */
typealias WeatherBackCallback = WeatherBackAction
