/*
 * Copies the two animated angles into the spirit-level view on every animator frame and asks for a
 * redraw.
 */
package app.compass.sensor

import android.animation.ValueAnimator
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.LevelerView_LevelView_3

/**
 * Drives the spirit level while CompassSensorListener snaps it to the nearest axis: each frame of
 * the "PITCH"/"ROLL" animation is written to the level view, which is then redrawn.
 */
class LevelUpdateListener(
    private val levelView: LevelerView_LevelView_3,
    @Suppress("unused") private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both names must be float properties on the animator; a missing one yields null and the
        // cast throws.
        levelView.pitchAngle = animation.getAnimatedValue("PITCH") as Float
        levelView.rollAngle = animation.getAnimatedValue("ROLL") as Float
        levelView.invalidate()
    }
}
