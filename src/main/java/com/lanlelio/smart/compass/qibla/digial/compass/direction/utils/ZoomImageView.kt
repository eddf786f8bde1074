/*
 * Draws the picture through two matrices: fitMatrix, rebuilt from the drawable and view sizes, and
 * zoomMatrix, changed only by gestures; applyMatrix joins them, fit first, into the image matrix.
 * Pinches go to the scale detector, other touches to the gesture detector, and every zoom or pan
 * step clamps with keepInBounds before applyMatrix.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import app.ads.FlingRunnable
import app.ads.ZoomAnimationListener
import app.ads.ZoomScaleListener

/**
 * The magnifier's capture result: an image the user pinches to zoom (up to about 3x, back to 1x
 * when let go below it), drags, flings and double-taps. The picture is first fitted into the view;
 * [zoomMatrix] holds only the user's zoom and pan on top of that fit, so its X scale (the value
 * the gesture helpers in app/ads read) is 1 at the fitted size.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The user's zoom and pan, applied after the fit. */
    val zoomMatrix = Matrix()

    /** The name ZoomAnimationListener reads the same matrix by. */
    val currentMatrix: Matrix
        get() = zoomMatrix

    /** Scratch array the gesture helpers read the matrix values into. */
    val matrixValues = FloatArray(9)

    /** The zoom last read by ZoomScaleListener. */
    var currentScale = 1f

    /** Drives a fling; FlingRunnable steps the pan from it every frame. */
    val scroller = OverScroller(context)

    private val fitMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Any new touch stops a running fling, so a tap or drag does not fight a picture that
            // is still gliding.
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The detector's distance is the previous position minus the current one, so it is
            // negated to move the picture with the finger: a finger moving 10 px right gives
            // distanceX -10 and a pan of +10.
            translateBy(-distanceX, -distanceY, true)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            scroller.forceFinished(true)
            // The scroller starts at (0, 0) with limits of one view width and height either way,
            // so its position is the offset covered by this fling alone, not where the picture is.
            scroller.fling(0, 0, velocityX.toInt(), velocityY.toInt(), -width, width, -height, height)
            postOnAnimation(FlingRunnable(this@ZoomImageView))
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomMatrix.getValues(matrixValues)
            // Toggles on the current X scale: above 1 animates back to 1, otherwise to 2 around
            // the tapped point, so a tap at 1.5 zooms out and a tap at 1 zooms in.
            zoomTo(if (matrixValues[Matrix.MSCALE_X] > 1f) 1f else 2f, e.x, e.y)
            return true
        }
    })

    init {
        // ImageView draws with imageMatrix only in MATRIX mode; other scale types would replace
        // what applyMatrix sets.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor may set a picture before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix == null) return
        // A new picture starts at its fitted size.
        zoomMatrix.reset()
        updateFit()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFit()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Skipping the gesture detector during a pinch keeps two-finger motion from also counting
        // as a drag or fling; returning true claims the whole touch stream so both detectors keep
        // receiving it.
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    /** Zooms by [factor] around the point ([pivotX], [pivotY]) of the view. */
    fun zoomBy(factor: Float, pivotX: Float, pivotY: Float) {
        // postScale composes after the current zoom, so factors multiply: 2 then 1.5 gives 3.
        zoomMatrix.postScale(factor, factor, pivotX, pivotY)
        keepInBounds()
        applyMatrix()
    }

    /** Animates the zoom to [scale] around the point ([pivotX], [pivotY]). */
    fun zoomTo(scale: Float, pivotX: Float, pivotY: Float) {
        zoomMatrix.getValues(matrixValues)
        ValueAnimator.ofFloat(matrixValues[Matrix.MSCALE_X], scale).apply {
            duration = 200L
            addUpdateListener(ZoomAnimationListener(this@ZoomImageView, pivotX, pivotY))
            start()
        }
    }

    /**
     * Pans by ([dx], [dy]); [fromDrag] is true for a finger drag and false for a fling step. Either
     * way the zoomed picture is kept over the view.
     */
    @Suppress("UNUSED_PARAMETER")
    fun translateBy(dx: Float, dy: Float, fromDrag: Boolean) {
        // postTranslate works in view pixels after the zoom, so a 10 px drag moves the picture 10
        // px at any zoom.
        zoomMatrix.postTranslate(dx, dy)
        keepInBounds()
        applyMatrix()
    }

    /** At the fitted size or above, the zoomed view area may not move past the view's edges. */
    private fun keepInBounds() {
        zoomMatrix.getValues(matrixValues)
        val scale = matrixValues[Matrix.MSCALE_X]
        if (scale < 1f) return
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The view rectangle mapped through the zoom is where the fitted area now lies: zoom 2
        // about the centre of a 100 px wide view gives left -50 and right 150.
        zoomMatrix.mapRect(rect)
        var dx = 0f
        var dy = 0f
        // Moves back only as far as the gap, so a left edge at +20 gives -20. At scale 1 or more
        // the mapped area is at least as wide as the view, so both checks cannot hold together.
        if (rect.left > 0f) dx = -rect.left else if (rect.right < width) dx = width - rect.right
        if (rect.top > 0f) dy = -rect.top else if (rect.bottom < height) dy = height - rect.bottom
        zoomMatrix.postTranslate(dx, dy)
    }

    /** Fits the picture inside the view, centred, as fitCenter would. */
    private fun updateFit() {
        val d = drawable
        fitMatrix.reset()
        // Both sizes must be positive: width and height are 0 before layout, and a drawable with
        // no intrinsic size, such as a colour, reports -1.
        if (d != null && width > 0 && height > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            // CENTER scales by the smaller ratio and centres: a 400x200 picture in a 200x200 view
            // gets scale 0.5 and sits 50 px down.
            fitMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
        }
        applyMatrix()
    }

    private fun applyMatrix() {
        drawMatrix.set(fitMatrix)
        drawMatrix.postConcat(zoomMatrix)
        imageMatrix = drawMatrix
    }
}
