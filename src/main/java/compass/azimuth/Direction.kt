/*
 * Eight compass points, each carrying the string resource of its on-screen name.
 */
package compass.azimuth

import androidx.annotation.StringRes
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * The eight compass points an [Azimuth] falls into; [labelRes] is the name CompassView shows under
 * the degrees.
 */
enum class Direction(@StringRes val labelRes: Int) {
    /**
     * Declared clockwise from north, so ordinal 0 is north and 7 is northwest; reordering changes
     * every ordinal.
     */
    NORTH(R.string.direction_north),
    NORTHEAST(R.string.direction_north_east),
    EAST(R.string.direction_east),
    SOUTHEAST(R.string.direction_south_east),
    SOUTH(R.string.direction_south),
    SOUTHWEST(R.string.direction_south_west),
    WEST(R.string.direction_west),
    NORTHWEST(R.string.direction_north_west);

    /** The name the Qibla dial page reads [labelRes] by. */
    val stringResId: Int get() = labelRes
}
