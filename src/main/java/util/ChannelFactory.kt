package util

import kotlin.math.round

/** Degree helper Azimuth uses for its whole-degree value. */
object ChannelFactory {
    /** Rounds to the nearest whole degree, so 359.6 counts as 360 (that is, 0). */
    @JvmStatic
    fun roundDegrees(degrees: Float): Float = round(degrees)
}
