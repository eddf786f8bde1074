/*
 * Animates zoom: each frame reads the current scale from matrix entry 0 and zooms around the pivot
 * by the ratio that reaches the animated scale.
 */
package app.ads

import android.animation.ValueAnimator
import com.lanlelio.smart.compass.qibla.digial.compass.direction.utils.ZoomImageView

class ZoomAnimationListener(
    private val zoomView: ZoomImageView,
    private val pivotX: Float,
    private val pivotY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val matrix = zoomView.currentMatrix
        val matrixValues = zoomView.matrixValues
        matrix.getValues(matrixValues)
        // Current scale 2 and animated value 3 give factor 1.5.
        val scaleFactor = value / matrixValues[0]
        zoomView.zoomBy(
            scaleFactor,
            pivotX,
            pivotY
        )
    }
}
