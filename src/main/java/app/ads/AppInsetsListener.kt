package app.ads

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The app's part of InsetsListener.kt, built in its place: that file merges this window-insets
 * listener with a CameraX flash-mode resolver (library internals), so it stays out of the build.
 * [direction] is the keyboard-visibility callback.
 */
class InsetsListener(
    private val direction: Any,
    private val includeTopInset: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        @Suppress("UNCHECKED_CAST")
        val loadoff = direction as (Boolean) -> Unit

        // System bars, IME and display cutout (the served core 1.6 knows no type for the 0x200 bit
        // of the original mask 655).
        val insets = insetsCompat.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )
        // Reports whether the keyboard is visible
        loadoff.invoke(insetsCompat.isVisible(WindowInsetsCompat.Type.ime()))
        // Top padding is applied only when includeTopInset is set. The other three sides always
        // take the inset.
        view.setPadding(
            insets.left,
            if (includeTopInset) insets.top else 0,
            insets.right,
            insets.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }
}
