package app.ads

import android.view.View
/* Imports of the CameraX flash-mode resolver below (library), not compiled:
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import com.applovin.impl.e9_2
import app.camera2.l1_2
*/
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * direction is cast according to the call: l1_2 in attachCompleter, (Boolean) -> Unit in onApplyWindowInsets.
 * Passing the other kind throws ClassCastException.
 */
class InsetsListener(
    private val direction: Any,
    private val includeTopInset: Boolean
/* The CameraX resolver interface (attachCompleter below) is library machinery; not compiled:
) : p_2, l_2 {
*/
) : OnApplyWindowInsetsListener {

    /* CameraX Camera2CameraControlImpl flash-mode resolver (library; its classes are not on the class path); not compiled:
    override fun attachCompleter(completer: k_2): Any {
        val control = direction as l1_2
        control.b.execute(
            e9_2(
                control,
                includeTopInset,
                completer,
                5
            )
        )
        return "enableExternalFlashAeMode"
    }
    */

    override fun onApplyWindowInsets(view: View, insetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        @Suppress("UNCHECKED_CAST")
        val loadoff = direction as (Boolean) -> Unit

        val insets = insetsCompat.getInsets(655)
        // 8 is the IME inset type: reports whether the keyboard is visible
        loadoff.invoke(insetsCompat.isVisible(8))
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
