package model

/**
 * The current weather of one place, as app/di/BackgroundTask kind 6 parses it from the weather
 * server's answer. The weather screen, its flow handler and the AdUtils cache all read this one
 * class (the code names it models.AppSettings, model.AppSettings and app.weather.model.AppSettings).
 */
data class AppSettings(
    val temperature: Double,
    val description: String,
    val iconCode: String,
    val pressure: String,
    val humidity: String,
    val windSpeed: String,
    val sunset: Int,
    val sunrise: Int,
    val cityName: String,
) {
    /** The screen shows the temperature in Fahrenheit beside Celsius; the server sends Celsius. */
    val fahrenheit: Double
        get() = temperature * 9 / 5 + 32
}
