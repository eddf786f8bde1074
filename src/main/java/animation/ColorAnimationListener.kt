/*
 * Copies each animated colour into one of the view's two colour fields, chosen by kind, and
 * invalidates the view so the next draw uses it.
 */
package animation

import android.animation.ValueAnimator
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.SpiritLevelAnimView

/**
 * Steps one colour fade of SpiritLevelAnimView: kinds 3 and 4 fade its main colour (to the active
 * and to the primary colour), kinds 0 and 1 its accent colour; the view is redrawn each step.
 */
class ColorAnimationListener(private val view: SpiritLevelAnimView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as ofArgb does; any other type throws here.
        val color = animation.animatedValue as Int
        when (kind) {
            // Every kind other than 3 or 4 goes to the accent colour, not only 0 and 1.
            3, 4 -> view.currentColor = color
            else -> view.accentColor = color
        }
        view.invalidate()
    }
}
