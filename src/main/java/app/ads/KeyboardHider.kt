/*
 * Hides the soft keyboard from the activity's focused window while input is accepted; with no
 * focused view, the !! throws and the catch swallows it.
 */
package app.ads

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

class KeyboardHider(private val inputMethodManager: InputMethodManager) {

    fun hideKeyboard(activity: FragmentActivity) {
        try {
            if (inputMethodManager.isAcceptingText) {
                inputMethodManager.hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken,
                    0
                )
            }
        } catch (_: Exception) {
        }
    }
}
