package prefs

/** The app's preferences as DispatchingAction's preference cleanup (kind 5) names them. */
typealias AppPreferences = app.prefs.AppPrefs
