package app.weather

/** The forecast parser's name for items.WeatherItem. */
typealias WeatherItem = items.WeatherItem
