/*
 * Reacts to each text change of a field to toggle its clear button and related screen state; only
 * onTextChanged does any work. On the weather field, emptying the text rebinds the fragment with
 * the shared AdUtils.appSettings, restoring the last searched weather. On the Morse field,
 * non-empty text enables the transmit button. Empty Morse text clears state, switches the
 * flashlight off, and resets the toggle button before the fragment disables transmit.
 */
package app.weather.listeners

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.FragmentMorseCodeBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentWeatherBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

// Mode 0 watches the weather search field; other modes watch the Morse code input field.
class SearchTextWatcher(private val binding: Any, private val fragment: Any, private val mode: Int): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * The binding and fragment are cast by mode. Mode 0 needs FragmentWeatherBinding and
     * WeatherFragment; other modes need FragmentMorseCodeBinding and MorseCodeFragment. A mismatch
     * throws ClassCastException.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when(mode){
            0->{
                // s is the whole current text, not just the changed part, so this checks the
                // field's state after the edit.
                if (s.isNotEmpty()) {
                    (binding as FragmentWeatherBinding).clearButton.visibility = View.VISIBLE
                } else {
                    // When appSettings is null nothing is rebound, and only the clear button is
                    // hidden.
                    AdUtils.appSettings?.let {
                        (fragment as WeatherFragment).bindWeatherData(
                            it
                        )
                    }
                    (binding as FragmentWeatherBinding).clearButton.visibility = View.GONE

                }
            }
            else-> if (s.isNotEmpty()) {
                (binding as FragmentMorseCodeBinding).crosseBtn.visibility = View.VISIBLE

                val btn = (binding as FragmentMorseCodeBinding).transmitBtn

                btn.isEnabled = true
                btn.backgroundTintList =
                    ColorStateList.valueOf(AdUtils.clickCount)
                btn.setTextColor(
                    ContextCompat.getColor(
                        (fragment as MorseCodeFragment).activity!!,
                        R.color.white
                    )
                )
            }
            else {
                (binding as FragmentMorseCodeBinding).crosseBtn.visibility = View.INVISIBLE

                (fragment as MorseCodeFragment).binding!!.inputField.text?.clear()
                // Emptying the field resets the Morse screen: shown code cleared, the running
                // transmission stopped and flashlight off.
                fragment.binding!!.statusText.text = ""
                fragment.isFlashing = true
                fragment.flashlightProvider.turnOff()

                // The toggle goes back to the disabled colors and the "on" label, so it shows the
                // off state after the reset.
                val btn =fragment.binding!!.toggleButton
                btn.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            (fragment as MorseCodeFragment).activity!!,
                            R.color.btn_disable_color
                        )
                    )
                btn.setTextColor(
                    ContextCompat.getColor(
                        (fragment as MorseCodeFragment).activity!!,
                        R.color.main_disable_color
                    )
                )
                // setTransmitButtonDisabled receives the same binding, so the transmit button is
                // turned off together with the toggle.
                btn.text = (fragment as MorseCodeFragment).activity!!.getString(R.string.on_text)
                (fragment as MorseCodeFragment).setTransmitButtonDisabled(
                    binding as FragmentMorseCodeBinding
                )
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {


    }
}
