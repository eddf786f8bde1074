/*
 * Forwards unchanged. Passing false lets content draw behind the system bars, which leaves insets
 * for the views to handle.
 */
package app.window

import android.view.Window
import androidx.core.view.WindowCompat

/** WindowCompat under the name the purchase screen uses. */
object WindowHelper {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
