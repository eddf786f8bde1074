/*
 * Looks up a camera's high-speed video frame-rate ranges from its platform stream configuration
 * map. getFpsRangesForSurfaces checks the surface list and passes the size to findHighSpeedRanges,
 * which maps any lookup failure to an empty list.
 */
package app.camera2

import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range
import android.util.Size
import app.camera2.compat.CameraCharacteristicsWrapper
import ui.camera.TaggedDelegate

class FpsRangeHelper(val characteristics: CameraCharacteristicsWrapper) {
    val fpsRangesA by lazy(FpsRangeLoader(this, 0))
    val fpsRangesB by lazy(FpsRangeLoader(this, 1))
    val fpsRangesC by lazy(FpsRangeLoader(this, 2))

    fun getFpsRangesForSurfaces(surfaceSizes: List<Size>): Array<Range<Int>>? {
        // Only one or two surfaces that share a single size qualify. With two surfaces only fixed
        // ranges are kept, so [30,120] is dropped and [120,120] stays; this can leave an empty
        // array instead of null.
        if (surfaceSizes.size in 1..2 && surfaceSizes.distinct().size == 1) {
            val rangesForSize = (findHighSpeedRanges(surfaceSizes[0])
                .ifEmpty { null } ?: return null).let { ranges ->
                    if (surfaceSizes.size == 2) ranges.filter { it.lower == it.upper } else ranges
                }
            return rangesForSize.toTypedArray()
        }
        return null
    }

    fun findHighSpeedRanges(size: Size): List<Range<Int>> {
        val ranges = runCatching {
            ((characteristics.getStreamConfigs().impl as TaggedDelegate).value as StreamConfigurationMap)
                .getHighSpeedVideoFpsRangesFor(size)
        }.getOrNull()
        return ranges?.toList() ?: emptyList()
    }

    companion object {
        val HIGH_SPEED_FPS = Range(120, 120)

        fun intersectLists(lists: List<List<Any>>): List<Any> {
            // Keeps the items of the first list that appear in every other list, with the first
            // list's order and duplicates, so [1,2,2,3] and [2,3] give [2,2,3].
            if (lists.isEmpty()) return emptyList()
            val init = lists.first().toMutableList()
            lists.drop(1).forEach { init.retainAll(it) }
            return init
        }
    }
}
