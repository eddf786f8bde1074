package app.data

import app.prefs.AppPrefs

/** Gives the purchase screen and the premium view model access to the app's preferences. */
class ScreenController(@JvmField val prefs: AppPrefs)
