/*
 * Widens the Int seconds to Long for the shared formatter and is static for Java callers.
 */
package app.time

import app.ads.AdUtils

/** The forecast's time label: the server's time (seconds) as "hh:mm a" (AdUtils.formatTime). */
object TimeUtils {
    @JvmStatic
    fun formatTime(seconds: Int): String = AdUtils.formatTime(seconds.toLong())
}
