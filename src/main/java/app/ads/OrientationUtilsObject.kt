/*
 * Forwards unchanged to the top-level applyEdgeToEdge; @JvmStatic lets Java call it as a static
 * method.
 */
package app.ads

import android.view.View

/** The object form the screens call applyEdgeToEdge through (the function itself is top-level). */
object OrientationUtils {
    @JvmStatic
    fun applyEdgeToEdge(view: View, mask: Int, includeTop: Boolean) = app.ads.applyEdgeToEdge(view, mask, includeTop)
}
