package views

import android.view.View

/** Small view and collection helpers under the name the dots indicator and purchase code use. */
object DotViewUtils {
    @JvmStatic
    fun <T> wrapInList(item: T): List<T> = listOf(item)

    /** Sets a dot's width in pixels. */
    @JvmStatic
    fun setWidth(width: Int, view: View) {
        view.layoutParams.width = width
        view.requestLayout()
    }
}
