/*
 * Names four screen rotations; ordinals run from NATURAL 0 to UPSIDE_DOWN 3.
 */
package compass

/** The screen rotation as OrientationUtils.computeAzimuth names it. */
enum class DisplayRotation {
    NATURAL,
    LEFT,
    RIGHT,
    UPSIDE_DOWN,
}
