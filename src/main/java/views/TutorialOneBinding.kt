package views

import android.widget.ScrollView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * Views of an onboarding page (fragment_tutorial_one/two/three share their ids). The kind
 * argument is kept because the caller passes it.
 */
class TutorialOneBinding(
    @JvmField val root: ScrollView,
    @JvmField val calibrationDetails: MaterialTextView,
    @JvmField val ivMain: ShapeableImageView,
    @JvmField val tittleName: MaterialTextView,
    @JvmField val kind: Int
)
