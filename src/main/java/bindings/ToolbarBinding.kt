package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView

/**
 * Views of R.layout.fragment_splash that SplashFragment and its progress listener read. The kind
 * argument is kept because the caller passes it; this holder only serves the splash layout.
 */
class ToolbarBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val percentageText: MaterialTextView,
    @JvmField val progressIndicator: LinearProgressIndicator,
    @JvmField val kind: Int
)
