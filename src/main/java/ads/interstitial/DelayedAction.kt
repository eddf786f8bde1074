/*
 * Refreshes a level-meter screen on a timer, or runs a plain callback once after a delay. With
 * kind 3 the target is a LevelMeterFragment: after the delay, updateLevel turns the calibrated
 * bubble readings into x/y angles, moves the two track indicators and the bubble, picks theme
 * images and colours the angle text. It then launches a new 50 ms DelayedAction in the fragment's
 * view lifecycle scope, so refreshes chain until that scope ends. Any other kind casts the target
 * to a no-argument lambda and calls it once.
 */
package ads.interstitial

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.level.ColorSchemes
import levelmeter.currentTheme
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter.LevelMeterFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits [delayMillis] and then runs [target]; with kind 3 the target is a [LevelMeterFragment]
 * whose level meter is refreshed.
 */
class DelayedAction(
    private val kind: Int,
    private val delayMillis: Long,
    private val target: Any,
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        if (kind == 3) {
            // This cast smart-casts target for the lines below; a kind of 3 with a target that is
            // not a LevelMeterFragment throws ClassCastException.
            target as LevelMeterFragment
            target.updateLevel()
            // Schedules the next refresh while the fragment's view is alive.
            target.viewLifecycleOwner.lifecycleScope.launch {
                DelayedAction(3, 50L, target).invoke()
            }

        } else {
            (target as () -> Unit).invoke()
        }
    }


    private fun LevelMeterFragment.updateLevel() {
        val theme = themeSettings().currentTheme()
        // Requires a non-null binding; a null one throws here before any view is touched.
        val binding = binding!!
        val bubbleImage = binding.bubbleView
        val panel = binding.levelPanel
        val idleBg = binding.horizontalTrack
        val boundBg = binding.verticalTrack
        val angle = binding.angleText
        val leftLine = binding.horizontalBubble
        val rightLine = binding.verticalBubble

        if (bubble.isActive) {
            onBubbleActive()
            AdUtils.adsEnabled
        }

        // The calibration offsets are subtracted before clamping, so the zero point follows the
        // stored calibration.
        val xValue = bubble.x - calibrateOffsetX
        val yValue = bubble.y - calibrateOffsetY
        val zValue = bubble.z
        val absX = Math.abs(xValue)
        val absY = Math.abs(yValue)
        val absZ = Math.abs(zValue)
        // Clamping to ±9.8 keeps the ratio below 1 because the divisor below is 9.82, so asin
        // always gets a valid argument. For example, 4.91 gives asin(0.5) = 30°, and the clamp
        // limit 9.8 gives about 86.3°.
        val clampedX = xValue.coerceIn(-9.8f, 9.8f)
        val clampedY = yValue.coerceIn(-9.8f, 9.8f)
        var angleX = Math.toDegrees(Math.asin(clampedX / 9.82))
        var angleY = Math.toDegrees(Math.asin(clampedY / 9.82))
        // Small negative angles above -1° are shown as 0, so readings near level do not flicker
        // between 0 and a negative sign; positive ones are kept.
        if (angleX > -1.0f && angleX < 0.0f) angleX = 0.0
        if (angleY > -1.0f && angleY < 0.0f) angleY = 0.0

        binding.xAngleText.text = if (Math.abs(angleY) > 55.0f) {
            "x: ${formatValue(angleX)}°"
        } else {
            "x: ${formatValue(angleX)}°"
        }
        binding.yAngleText.text = if (Math.abs(angleX) > 55.0f) {
            "y: ${formatValue(angleY)}°"
        } else {
            "y:${formatValue(angleY)}°"
        }

        // Beyond ±9 on Y the indicator is pinned to an end of the vertical track, with the edge
        // image and a rotation per end. Otherwise it moves from the centre by height * y / 23. For
        // example, a 230 px track and y = 4.6 put it 46 px above centre.
        if (clampedY > 9.0f) {
            rightLine.y = boundBg.y
            AdUtils.setImage(rightLine, ColorSchemes.verticalEdgeImage(theme))
            rightLine.rotation = 90f
            angle.rotation = 0f
        } else if (clampedY < -9.0f) {
            // The 4 px inset keeps the pinned indicator inside the bottom of the track.
            rightLine.y = boundBg.y + boundBg.height - rightLine.height - 4f
            AdUtils.setImage(rightLine, ColorSchemes.verticalEdgeImage(theme))
            rightLine.rotation = 270f
            angle.rotation = 180f
        } else {
            rightLine.y = boundBg.y + (boundBg.height / 2) - (rightLine.height / 2) - (boundBg.height * clampedY / 23f)
            AdUtils.setImage(rightLine, ColorSchemes.centerImage(theme))
            rightLine.rotation = 0f
        }

        // The X axis mirrors the Y axis logic on the horizontal track. Positive X moves right,
        // while positive Y moves up, because screen y grows downward.
        if (clampedX > 9.0f) {
            leftLine.x = idleBg.x + idleBg.width - leftLine.width - 4f
            AdUtils.setImage(leftLine, ColorSchemes.horizontalEdgeImage(theme))
            leftLine.rotation = 90f
            angle.rotation = 90f
        } else if (clampedX < -9.0f) {
            AdUtils.setImage(leftLine, ColorSchemes.horizontalEdgeImage(theme))
            leftLine.x = idleBg.x
            leftLine.rotation = 270f
            angle.rotation = 270f
        } else {
            val startX = idleBg.x + idleBg.width / 2 - leftLine.width / 2
            // With the divisor 23, x = 9 shifts the indicator 9/23 of the track width, about 39%,
            // from centre. That is still inside the half-width, so the pinned edge case takes over
            // only past 9.
            leftLine.x = idleBg.width * clampedX / 23f + startX
            AdUtils.setImage(leftLine, ColorSchemes.centerImage(theme))
            leftLine.rotation = 90f
        }

        // These checks run after the placement above and can replace the vertical indicator's
        // image and rotation. This happens when X tilt is strong, over 7, or over 3 while |y| is
        // over 4, and Y is not at its edge. For example, x = 8 and |y| = 2 pick the edge image at
        // 180°.
        if ((clampedX > 7.0f || (clampedX > 3.0f && absY > 4.0f)) && absY < 9.0f) {
            AdUtils.setImage(rightLine, ColorSchemes.verticalEdgeImage(theme))
            rightLine.rotation = 180f
        } else if ((clampedX < -7.0f || (clampedX < -3.0f && absY > 4.0f)) && absY < 9.0f) {
            AdUtils.setImage(rightLine, ColorSchemes.verticalEdgeImage(theme))
            rightLine.rotation = 0f
        }

        // This is the same override for the horizontal indicator, driven by Y tilt and gated on
        // |x| < 9.
        if ((clampedY > 7.0f || (clampedY > 3.0f && absX > 4.0f)) && absX < 9.0f) {
            AdUtils.setImage(leftLine, ColorSchemes.horizontalEdgeImage(theme))
            leftLine.rotation = 0f
        } else if ((clampedY < -7.0f || (clampedY < -3.0f && absX > 4.0f)) && absX < 9.0f) {
            AdUtils.setImage(leftLine, ColorSchemes.horizontalEdgeImage(theme))
            leftLine.rotation = 180f
        }

        val centerX = panel.width / 2
        val centerY = panel.height / 2
        // Both axes use the same step, derived from the panel's half width.
        val step = (centerX / 14).toFloat()
        val xPos = centerX + (clampedX * step).toInt() - bubbleImage.width / 2
        val yPos = centerY - (clampedY * step).toInt() - bubbleImage.height / 2
        bubbleImage.x = xPos.toFloat()
        bubbleImage.y = yPos.toFloat()

        // inRange is true when both axes are under 0.06, or one is under 0.06 while the other is
        // over 8. These are the readings of lying flat or standing on an edge.
        val inRange = (!(absX >= 0.06) && !(absY >= 0.06)) ||
                (!(absX >= 0.06) && !(absY <= 8.0f)) ||
                (!(absY >= 0.06) && !(absX <= 8.0f))
        // With both values non-negative, this expression is true exactly when either reading is
        // exactly 0. The text is therefore green only when inRange holds and neither axis is
        // exactly zero.
        val atRest = (absX == 0.0f || absY == 0.0f) && (absX == 0.0f || absY <= 0.0f) && (absY >= 0.0f || absX <= 8.0f)

        when {
            inRange && !atRest -> angle.setTextColor(Color.rgb(32, 255, 32))
            else -> angle.setTextColor(Color.rgb(180, 180, 180))

        }
    }

}
