/*
 * Wraps a compass heading, normalising it to the 0 to 360 range and mapping it to one of eight
 * named directions; equality and hashing use only the normalised degrees.
 */
package compass.azimuth

import kotlin.math.abs

import util.ChannelFactory

class Azimuth(rawDegrees: Float) {

    init {
        abs(rawDegrees)
    }


    // Degrees are between 0 and 360. 0 == 360
    val degrees: Float = (rawDegrees + 360f) % 360f


    /** The name the Qibla arrow and SOS compass read [degrees] by. */
    val value: Float get() = degrees

    // Integer value of the degrees
    val wholeDegrees: Int = ((ChannelFactory.roundDegrees(rawDegrees) + 360f) % 360f).toInt()

    /**
     * Each sector spans 45 degrees centred on a compass point. NORTH takes the else branch,
     * covering 337.5 up to 360 and 0 below 22.5, so both 350 and 10 give NORTH.
     */
    val direction: Direction = when (degrees) {
        in 22.5f..<67.5f -> Direction.NORTHEAST
        in 67.5f..<112.5f -> Direction.EAST
        in 112.5f..<157.5f -> Direction.SOUTHEAST
        in 157.5f..<202.5f -> Direction.SOUTH
        in 202.5f..<247.5f -> Direction.SOUTHWEST
        in 247.5f..<292.5f -> Direction.WEST
        in 292.5f..<337.5f -> Direction.NORTHWEST
        else -> Direction.NORTH
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Azimuth
        return degrees == other.degrees
    }

    override fun hashCode(): Int = degrees.hashCode()

    override fun toString(): String = "Azimuth(degrees=$degrees)"

}
