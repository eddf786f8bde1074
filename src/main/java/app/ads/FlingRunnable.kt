/*
 * Replays a fling from the zoom view's scroller. Each frame turns the scroller's absolute position
 * into a step since the previous frame, moves the view by that step and posts itself again until
 * the scroller finishes.
 */
package app.ads

import com.lanlelio.smart.compass.qibla.digial.compass.direction.utils.ZoomImageView

class FlingRunnable(private val zoomView: ZoomImageView) : Runnable {
    /**
     * Starts at 0, so the first step is measured from the origin.
     */
    var lastX = 0f
    var lastY = 0f

    override fun run() {
        val scroller = zoomView.scroller
        if (!scroller.isFinished && scroller.computeScrollOffset()) {
            val currentX = scroller.currX
            val currentY = scroller.currY
            val distanceX = currentX - lastX
            val distanceY = currentY - lastY
            zoomView.translateBy(
                distanceX,
                distanceY,
                false
            )
            lastX = currentX.toFloat()
            lastY = currentY.toFloat()
            zoomView.postOnAnimation(this)
        }
    }
}
