/*
 * Forwards event and screen-view logging to AnalyticsLogger under static names that Java callers
 * can reach.
 */
package utils

import app.ads.AnalyticsLogger

/** The paywall's name for the app's analytics logger. */
object AnalyticsHelper {
    @JvmStatic
    fun logEvent(name: String) = AnalyticsLogger.logEvent(name)

    @JvmStatic
    fun logScreenView(screenName: String, screenClass: String) = AnalyticsLogger.logScreenView(screenName, screenClass)
}
