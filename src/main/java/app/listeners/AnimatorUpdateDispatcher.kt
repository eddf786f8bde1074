package app.listeners

import android.animation.ValueAnimator
/* Imports of the library bodies below, not compiled:
import app.anim.AnimatedDrawable
import app.anim.UpdateMode
import app.camera.FlashOverlayView
import app.drawable.AnimatedItemDrawable
import app.graphics.FadeController
import app.math.AnimationMath
import app.progress.IndicatorAnimator
import app.util.AppUtils
import app.views.DrawableHostView
*/
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * kind picks the branch, and target must match its cast. Only kind 4 (the splash progress) is
 * built; the library kinds stay in comments.
 */
class AnimatorUpdateDispatcher(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            /* Library bodies copied in with the app's (Material text-field end icon and fade, Lottie drawable progress, progress-indicator interpolation); their classes are not on the class path and nothing builds these kinds, so they are not compiled:
            0 -> {
                val l = target as DropdownController
                val t = animation.animatedValue as Float
                l.iconView.alpha = t
            }
            1 -> {
                val l = target as FadeController
                val t = animation.animatedValue as Float
                // The animated fraction is scaled to 0..255 for the alpha. For example, 0.5 gives
                // 127.5, and toInt truncates that to 127.
                l.fadeTarget.alpha = (255.0f * t).toInt()
                l.fadeFraction = t
            }
            2 -> {
                val l = target as AnimatedDrawable
                // A null updateMode counts as AUTOMATIC. Every mode except ENABLED pushes progress
                // to the root layer instead of only invalidating.
                val direction = l.updateMode ?: UpdateMode.AUTOMATIC
                if (direction == UpdateMode.ENABLED) {
                    l.invalidateSelf()
                } else {
                    l.rootLayer?.updateProgress(l.animator.currentValue())
                }
            }
            3 -> {
                val l = target as IndicatorAnimator
                l.state.fraction = l.interpolator.getInterpolation(l.valueAnimator.animatedFraction)
            }
            */
            4 -> {
                val l = target as SplashFragment
                // Ticks after completion are ignored. Any exception, such as binding!! failing
                // once the view is gone, is swallowed so a late tick cannot crash.
                if (!l.isProgressComplete) {
                    try {
                        // toInt truncates, so 42.9 shows as 42%.
                        val progress = (animation.animatedValue as Float).toInt()
                        (l.binding!!.progressBar as LinearProgressIndicator).setProgress(progress)
                        (l.binding!!.progressText as MaterialTextView).text =
                            String.format("%s", "$progress%")
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }
            /* Library bodies copied in with the app's (a drawable host, CameraX's screen flash view); not compiled, as above:
            5 -> {
                val l = target as DrawableHostView
                val value = animation.animatedValue as Float
                for (layer in l.drawables) {
                    val c = layer as AnimatedItemDrawable
                    c.primaryFraction = value
                    c.secondaryFraction = value
                    c.easedFraction = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, value)
                    c.invalidateSelf()
                }
                // Each drawable invalidates itself first, then the host asks for a redraw on the
                // next animation frame.
                l.postInvalidateOnAnimation()
            }
            else -> {
                val l = target as FlashOverlayView
                val t = animation.animatedValue as Float
                AppUtils.logDebug("ScreenFlashView", "animateToFullOpacity: value = $t")
                l.alpha = t
            }
            */
            else -> throw UnsupportedOperationException("kind $kind: library body not in this build")
        }
    }
}
