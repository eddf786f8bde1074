/*
 * Sends screen-view and named events to Firebase Analytics through one lazily created instance,
 * and drops any Exception raised while logging instead of passing it to the caller. The extra
 * overloads only forward to the two main methods.
 */
package app.ads

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsLogger {
    /**
     * Firebase.analytics is first read on the first logging call, not when the object loads.
     */
    val analytics = lazy {
        Firebase.analytics
    }

    @JvmStatic
    fun logScreenView(screenName: String?, screenClass: String?) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
            analytics.value.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun logEvent(message: String) {
        try {
            // Only surrounding whitespace is removed; the trimmed text becomes the event name,
            // sent with an empty parameter bundle.
            val sanitizedEvent = message.trim()
            analytics.value.logEvent(sanitizedEvent, Bundle())
        } catch (e: Exception) {
        }
    }

    /** The names other callers use: logEvent2 for [logEvent], the two-name form for [logScreenView]. */
    @JvmStatic
    fun logEvent2(message: String) = logEvent(message)

    @JvmStatic
    fun logEvent(screenName: String?, screenClass: String?) = logScreenView(screenName, screenClass)

    /**
     * Returns the same Lazy as analytics, so reading its value creates no second instance.
     */
    val lazyAnalytics: Lazy<FirebaseAnalytics>
        get() = analytics
}
