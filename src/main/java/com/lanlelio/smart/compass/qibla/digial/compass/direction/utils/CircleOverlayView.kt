/*
 * Draws a dimmed layer over the layout's children with a clear circle at the centre. The overlay
 * is rendered once into a cached bitmap in dispatchDraw, after the children draw, and reused on
 * later frames. onLayout discards the cache so the next draw rebuilds it at the current size. Any
 * exception while building the overlay is swallowed, and the children then draw without it.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.createBitmap
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

class CircleOverlayView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Overlay cached at the current size; null means it is rebuilt on the next draw.
     */
    private var overlayBitmap: Bitmap? = null



    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first so the overlay bitmap lands on top of them.
        super.dispatchDraw(canvas)


        if (overlayBitmap == null) {  try {
            val w = width
            val h = height


            // Before the first layout the size is 0 and createBitmap would reject it, so nothing
            // is cached and the next draw tries again.
            if (w > 0 && h > 0) {
                overlayBitmap = createBitmap(w, h)
                overlayBitmap?.let { bitmap ->
                    val overlayCanvas = Canvas(bitmap)

                    val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = Color.BLACK
                        // Alpha 120 out of 255, roughly 47% opaque black.
                        alpha = 120
                    }
                    overlayCanvas.drawRect(rectF, paint)

                    // Punch a transparent hole in the dimmed layer
                    paint.apply {
                        color = Color.TRANSPARENT
                        // SRC_OUT gives source alpha × (1 − destination alpha). The source here is
                        // transparent, so every pixel under the circle ends up fully clear.
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                    }

                    // Halving by shift rounds down; for example, a width of 1081 gives a centre of
                    // 540.
                    val centerX = w shr 1
                    val centerY = h shr 1
                    // The radius comes from a dimension resource, not the view size, so on a small
                    // view the hole can reach past its edges.
                    val radius = resources.getDimensionPixelSize(R.dimen._90sdp).toFloat()

                    overlayCanvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)
                }
            }   }catch (e : Exception){
            // Overlay is optional; skip it if it cannot be built
        }
        }


        // A null paint copies the bitmap unchanged; if building failed, nothing is drawn.
        overlayBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The cache is dropped on every layout pass, even when changed is false, so the overlay is
        // re-rendered after each layout.
        overlayBitmap = null
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
