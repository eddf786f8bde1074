package e2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/*
 * androidx.core's window-insets types under the short names app.ads.InsetsListener implements and
 * reads (its insets method is named s there).
 */

/** A window-insets listener whose answer is [s]. */
interface p_2 : OnApplyWindowInsetsListener {
    fun s(view: View, insetsCompat: v1_2): v1_2

    override fun onApplyWindowInsets(view: View, insetsCompat: WindowInsetsCompat): WindowInsetsCompat = s(view, insetsCompat)
}

typealias v1_2 = WindowInsetsCompat
