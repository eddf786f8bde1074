/*
 * Turns an editor action on the weather search field into a search. A matching action trims the
 * field's text. If anything remains, it asks the fragment to search by that address and hides the
 * input through the fragment's inputController; blank text shows a toast instead. Returning true
 * tells the TextView that the action was consumed; false leaves it to the default handling.
 */
package app.weather.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentWeatherBinding
import app.weather.hide
import app.weather.showToast
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

// Mode 0 reacts to the IME search action only; other modes also react to IME_NULL and the Enter key.
class SearchEditorActionListener(private val mode: Int, private val fragment: WeatherFragment, private val binding: FragmentWeatherBinding) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(mode){
            0->{
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch()
                    true
                } else {
                    false
                }
            }
            else ->{
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_NULL ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    submitSearch()
                    return true
                }
                return false
            }
        }

    }

    private fun submitSearch() {
        // Whitespace-only input such as "   " trims to empty and takes the toast branch, so no
        // search is started for it.
        if (binding.searchField.text.toString().trim().isNotEmpty()) {
            fragment.searchWeatherByAddress(
                binding.searchField.text.toString().trim()
            )
            // Hiding happens only after a search was requested, so the keyboard stays open when
            // the user must still type an address.
            fragment.inputController.hide(fragment.activity)
        } else {
            AdUtils.showToast(
                fragment.activity,
                fragment.getString(R.string.search_field_is_not_empty)
            )

        }
    }
}
