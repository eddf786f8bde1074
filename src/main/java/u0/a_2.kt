package u0

import androidx.camera.core.resolutionselector.AspectRatioStrategy

/** The magnifier's name for the preview's aspect-ratio choice: 4:3, else whatever fits. */
object a_2 {
    @JvmField
    val a: AspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
}
