/*
 * Inflates the settings list layout and collects its toolbar and list. The included toolbar's root
 * view is handed to ToolbarBinding.bind, which builds a holder for that toolbar.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import toolbar.ToolbarBinding

/** Views of R.layout.fragment_setting_main that SettingMainFragment reads. */
class FragmentSettingMainBinding(
    val root: ConstraintLayout,
    val toolbarCustom: ToolbarBinding,
    val genRv: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingMainBinding {
            // The cast throws if the layout root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_setting_main, parent, attachToParent) as ConstraintLayout
            return FragmentSettingMainBinding(
                root, ToolbarBinding.bind(root.findViewById(R.id.toolbarCustom)), root.findViewById(R.id.genRv)
            )
        }
    }
}
