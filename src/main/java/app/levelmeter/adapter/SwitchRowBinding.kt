/*
 * Holds one switch row's views as Java-visible fields; toggle returns the same Switch as
 * switchCompat, so listeners using either name act on one control.
 */
package app.levelmeter.adapter

import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Views of R.layout.row_setting_swich_layout (SettingsAdapter's switch rows). The switch is also
 * read as [toggle] by the row's click dispatcher. The kind argument is kept because the caller
 * passes it.
 */
class SwitchRowBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val premiumBtn: MaterialTextView,
    @JvmField val switchCompat: Switch,
    @JvmField val textHeading: MaterialTextView,
    @JvmField val textSubHeading: MaterialTextView,
    @JvmField val kind: Int
) {
    val toggle: Switch get() = switchCompat
}
