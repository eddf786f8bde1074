/*
 * Defines what a spirit-level screen view must report to its users: the height it is turned
 * around, and the ids of its portrait and lying layouts, which subclasses supply.
 */
package screen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the spirit level's screen view (GradienterScreenx_NewLevelerViewInterface): a frame that
 * holds a portrait and a lying layout and says around which height it is turned.
 */
abstract class BaseLevelerScreen(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun getRotationCenterY(): Float

    abstract fun getPortraitViewId(): Int

    abstract fun getLyingViewId(): Int
}
