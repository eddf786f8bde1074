/*
 * Inflates the language screen's layout and collects its button, search field, list and ad frame
 * by id under the root. The holder only references the views. Callers must release it when the
 * view is destroyed, as LanguageFragment does.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Views of R.layout.fragment_language that LanguageFragment reads. */
class FragmentLanguageBinding(
    val root: ConstraintLayout,
    val doneBtn: MaterialButton,
    val searchEt: EditText,
    val languageRv: RecyclerView,
    val adFrame: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLanguageBinding {
            // The cast throws if the layout root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_language, parent, attachToParent) as ConstraintLayout
            // Each parameter is non-null, so an id missing from the layout throws a
            // NullPointerException while this holder is built.
            return FragmentLanguageBinding(
                root, root.findViewById(R.id.doneBtn), root.findViewById(R.id.searchEt),
                root.findViewById(R.id.languageRv), root.findViewById(R.id.adFrame)
            )
        }
    }
}
