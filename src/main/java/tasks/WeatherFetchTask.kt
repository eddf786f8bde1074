package tasks

/** The weather screen's name for app/di/BackgroundTask (kind 6 fetches the current weather). */
typealias WeatherFetchTask = app.di.BackgroundTask
