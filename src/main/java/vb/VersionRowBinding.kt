package vb

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * Views of R.layout.row_setting_version_layout (SettingsAdapter2's version row). The kind
 * argument is kept because the caller passes it.
 */
class VersionRowBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val icon: ShapeableImageView,
    @JvmField val title: MaterialTextView,
    @JvmField val version: MaterialTextView,
    @JvmField val kind: Int
)
