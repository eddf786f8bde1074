/*
 * Holds the Morse screen's views as its fragment found them and gives three of them the names the
 * input watcher reads; each name returns the same view object. A second constructor takes an extra
 * Int and drops it before delegating to the primary one, so both build the same binding.
 */
package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import toolbar.ToolbarBinding

/** Hand-made binding of R.layout.fragment_morse_code, built by MorseCodeFragment.onCreateView. */
class FragmentMorseCodeBinding(
    val root: ConstraintLayout,
    @JvmField val adFrameBottom: LinearLayout,
    @JvmField val copyIv: ShapeableImageView,
    @JvmField val crosseBtn: ShapeableImageView,
    @JvmField val inputEt: TextInputEditText,
    @JvmField val lightOnBtn: MaterialButton,
    @JvmField val morseCodeResult: MaterialTextView,
    @JvmField val toolbarCustom: ToolbarBinding,
    @JvmField val transmitBtn: MaterialButton,
) {
    // The names the input watcher (SearchTextWatcher) reads the same views by.
    val inputField: TextInputEditText get() = inputEt
    /**
     * statusText and morseCodeResult are one view, so text written through either appears in the
     * same place.
     */
    val statusText: MaterialTextView get() = morseCodeResult
    /**
     * toggleButton is lightOnBtn, not transmitBtn.
     */
    val toggleButton: MaterialButton get() = lightOnBtn

    /** The screen passes a layout tag as well; it is not used. */
    constructor(
        root: ConstraintLayout,
        adFrameBottom: LinearLayout,
        copyIv: ShapeableImageView,
        crosseBtn: ShapeableImageView,
        inputEt: TextInputEditText,
        lightOnBtn: MaterialButton,
        morseCodeResult: MaterialTextView,
        toolbarCustom: ToolbarBinding,
        transmitBtn: MaterialButton,
        @Suppress("UNUSED_PARAMETER") tag: Int,
    ) : this(root, adFrameBottom, copyIv, crosseBtn, inputEt, lightOnBtn, morseCodeResult, toolbarCustom, transmitBtn)
}
