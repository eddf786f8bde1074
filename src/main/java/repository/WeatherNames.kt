/*
 * Gives the weather view models local names for the two weather request controllers.
 */
package repository

/** The weather view models' names for the two weather requests. */
typealias DirectionController = weather.DirectionController
typealias QiblaController = app.weather.listeners.QiblaController
