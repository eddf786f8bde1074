/*
 * Maps orientation state numbers to log labels; any other number gives "STATE_" followed by it, so
 * 7 gives STATE_7.
 */
package level

/** Readable names of the spirit level's orientation states, for CompassSensorListener's log lines. */
object LevelNames {
    @JvmStatic
    fun nameOf(state: Int): String = when (state) {
        1 -> "RED"
        2 -> "RED_ALIGNED"
        3 -> "PRIMARY"
        4 -> "ACTIVE"
        else -> "STATE_$state"
    }
}
