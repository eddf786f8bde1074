/*
 * When a fade ends, clears the view's animating flag and asks for a redraw; both kinds do exactly
 * the same.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.SpiritLevelAnimView

/**
 * Ends an animateToActive fade of SpiritLevelAnimView (kind 0 the main colour, 1 the accent):
 * the view is no longer animating, so the sensor code may switch its mode again.
 */
class AnimationEndListener(private val view: SpiritLevelAnimView, @Suppress("unused") private val kind: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also runs after cancel(), so a cancelled fade clears the flag as well.
        view.animating = false
        view.invalidate()
    }
}
