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
)
