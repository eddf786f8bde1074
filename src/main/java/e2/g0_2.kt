package e2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** androidx.core's ViewCompat.setOnApplyWindowInsetsListener under the short name the insets code calls. */
object g0_2 {
    @JvmStatic
    fun j(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
