package app.bindings

import android.view.View
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** Views of the rate-us dialog (layout alert_dialog_rate_us_layout) that its listeners use. */
class RateUsBinding(
    val root: ConstraintLayout,
    val image: ShapeableImageView,
    val cancel: ShapeableImageView,
    val ratingBar: RatingBar,
    val thanksText: MaterialTextView,
    val divider: View
)
