/*
 * Holds one ad slot's analytics names and its pending ad holder, and owns the listener that reads
 * them.
 */
package ads

import app.ads.AnalyticsLogger
import app.holder.AdHolder

class NativeAdState {
    @JvmField
    var adHolder: AdHolder? = null
    @JvmField
    var screenName = ""
    @JvmField
    var placement = ""
    @JvmField
    val listener: NativeAdListener = NativeAdListener(this)

    fun trackShow(fromScreen: String) {
        screenName = fromScreen
        // For example, "Main screen" becomes "Main_screen"; the empty check below still tests the
        // raw argument.
        if (fromScreen.contains(" ")) {
            screenName = fromScreen.replace(" ", "_")
        }
        if (fromScreen.isNotEmpty()) {
            AnalyticsLogger.logEvent2("${screenName}_${placement}_Show")
        }
    }
}
