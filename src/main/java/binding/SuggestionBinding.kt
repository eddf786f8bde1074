/*
 * Inflates the suggestion form, looks up each child by id, and gathers them with the nested
 * toolbar binding into one object. The option getters return the same views as the checkBox
 * fields.
 */
package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import toolbar.ToolbarBinding

/**
 * Views of R.layout.fragment_suggestion. The feedback mail (app/ui/clicks/ClickDispatcher kind 0)
 * reads the four options, the "other" box and its text under the names it was written with.
 */
class SuggestionBinding(
    val root: ConstraintLayout,
    val toolbar: ToolbarBinding,
    val checkBox: MaterialCheckBox,
    val checkBox2: MaterialCheckBox,
    val checkBox3: MaterialCheckBox,
    val checkBox4: MaterialCheckBox,
    val checkBox6: MaterialCheckBox,
    val etWriteOtherIssues: EditText,
    val txtCancel: TextView,
    val txtSubmit: TextView
) {
    /**
     * These are getters, not stored copies, so each name returns its field's view.
     */
    val firstOption: MaterialCheckBox get() = checkBox
    val secondOption: MaterialCheckBox get() = checkBox2
    val thirdOption: MaterialCheckBox get() = checkBox3
    val fourthOption: MaterialCheckBox get() = checkBox4
    val otherOption: MaterialCheckBox get() = checkBox6
    val suggestionInput: EditText get() = etWriteOtherIssues

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SuggestionBinding {
            // The layout root must be a ConstraintLayout or this cast throws. With attachToParent
            // true, inflate returns the parent instead, so the cast then needs the parent to be
            // one.
            val root = inflater.inflate(R.layout.fragment_suggestion, parent, attachToParent) as ConstraintLayout
            // findViewById gives null for a missing id, and these parameters are non-null, so a
            // missing view throws NullPointerException here rather than later.
            return SuggestionBinding(
                root, ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.checkBox), root.findViewById(R.id.checkBox2), root.findViewById(R.id.checkBox3),
                root.findViewById(R.id.checkBox4), root.findViewById(R.id.checkBox6), root.findViewById(R.id.etWriteOtherIssues),
                root.findViewById(R.id.txtCancel), root.findViewById(R.id.txtSubmit)
            )
        }
    }
}
