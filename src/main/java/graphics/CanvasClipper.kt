/*
 * A static forwarder to Canvas.clipOutPath, which removes the path's area from the canvas clip.
 */
package graphics

import android.graphics.Canvas
import android.graphics.Path

/** Canvas.clipOutPath (API 26+) under the name the level views call; they use it only from 26 on. */
object CanvasClipper {
    @JvmStatic
    fun clipOutPath(canvas: Canvas, path: Path): Boolean = canvas.clipOutPath(path)
}
