/*
 * Inflates the settings screen layout and collects its views into one holder. The included toolbar
 * gets its own holder from ToolbarBinding.bind, and everything else is found by id under the root.
 * The holder only references the views, so the fragment using it must drop it when its view is
 * destroyed.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import toolbar.ToolbarBinding

/** Views of R.layout.fragment_settings that SettingFragment reads. */
class FragmentSettingsBinding(
    val root: ConstraintLayout,
    val toolbarCustom: ToolbarBinding,
    val premiumCard: MaterialCardView,
    val unlockedText: MaterialTextView,
    val unlockedHintTv: MaterialTextView,
    val premiumGoBtn: MaterialButton,
    val settingCard: MaterialCardView,
    val languageCard: MaterialCardView,
    val otherRv: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding {
            // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_settings, parent, attachToParent) as ConstraintLayout
            // The arguments must follow the constructor's parameter order, because several of them
            // share a view type. Swapping unlockedText and unlockedHintTv, for example, would
            // still compile but would bind the wrong views. A missing id throws a
            // NullPointerException here.
            return FragmentSettingsBinding(
                root, ToolbarBinding.bind(root.findViewById(R.id.toolbarCustom)), root.findViewById(R.id.premiumCard),
                root.findViewById(R.id.unlockedText), root.findViewById(R.id.unlockedHintTv), root.findViewById(R.id.premiumGoBtn),
                root.findViewById(R.id.settingCard), root.findViewById(R.id.languageCard), root.findViewById(R.id.otherRv)
            )
        }
    }
}
