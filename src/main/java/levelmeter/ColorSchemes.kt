/*
 * Supplies the bubble level's colour table: picker swatches as pairs of hex strings and, for each
 * scheme index, the bubble drawable. Both follow the same index order, so a picker position can be
 * stored and used directly as a scheme number.
 */
package levelmeter

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import ob.ColorItem

/**
 * The bubble level's six colour schemes, in the order the screen's drawables are indexed by the
 * stored "BubblePos": 0 the plain one, then blue, green, orange, yellow and red.
 */
object ColorSchemes {

    /** The swatches of the picker, one per scheme. */
    fun getColors1(): List<ColorItem> = listOf(
        ColorItem("#B0BEC5", "#78909C"),
        ColorItem("#64B5F6", "#1E88E5"),
        ColorItem("#81C784", "#43A047"),
        ColorItem("#FFB74D", "#FB8C00"),
        ColorItem("#FFF176", "#FDD835"),
        ColorItem("#E57373", "#E53935"),
    )

    /**
     * The moving bubble of a scheme. The tree holds one bubble image per colour, so the level
     * loop uses it both centred and pinned at a rail's end (it turns it by rotation there).
     */
    fun centerImage(theme: Int): Int = when (theme) {
        // Indices 0 to 5 pick a colour; any other index, such as 9 or -1, gets the yellow bubble,
        // the same as 4.
        0 -> R.drawable.center_cross1
        1 -> R.drawable.center_cross1_blue
        2 -> R.drawable.center_cross1_green
        3 -> R.drawable.center_cross1_orange
        4 -> R.drawable.center_cross1_yellow
        5 -> R.drawable.center_cross1_red
        else -> R.drawable.center_cross1_yellow
    }

    /**
     * Returns the centre drawable, so a scheme's edge and centre bubbles are always the same
     * image.
     */
    fun verticalEdgeImage(theme: Int): Int = centerImage(theme)

    fun horizontalEdgeImage(theme: Int): Int = centerImage(theme)
}
