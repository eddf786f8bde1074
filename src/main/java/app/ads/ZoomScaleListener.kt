/*
 * Applies pinch gestures to a ZoomImageView's matrix. Each scale step zooms around the gesture
 * focus unless the view is past 3x and the pinch is still enlarging. When the gesture ends, a
 * scale below 1x snaps back to 1x. Scale is read from matrix entry 0, the x scale.
 */
package app.ads

import android.view.ScaleGestureDetector
import com.lanlelio.smart.compass.qibla.digial.compass.direction.utils.ZoomImageView

class ZoomScaleListener(private val zoomView: ZoomImageView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scale = detector.scaleFactor
        // Returning false keeps the detector from resetting its baseline, so the factor keeps
        // accumulating across skipped steps.
        if (scale.isNaN() || scale.isInfinite()) return false
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        val totalScale = zoomView.matrixValues[0]
        // Stop zooming in beyond 3x
        if (totalScale > 3f && scale > 1f) {
            return false
        }
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        zoomView.currentScale = zoomView.matrixValues[0]
        zoomView.zoomBy(scale, detector.focusX, detector.focusY)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        zoomView.currentScale = zoomView.matrixValues[0]
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        // Return to the original size when zoomed out below 1x
        if (zoomView.matrixValues[0] < 1f) {
            zoomView.zoomTo(1f, detector.focusX, detector.focusY)
        }
    }
}
