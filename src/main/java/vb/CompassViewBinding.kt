package vb

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout compass_view, merged into CompassView; CompassView finds each one and passes
 * them here in this order.
 */
class CompassViewBinding(
    val root: ConstraintLayout,
    val eastText: TextView,
    val northText: TextView,
    val southText: TextView,
    val westText: TextView,
    val roseImage: ImageView,
    val degree0Text: TextView,
    val degree120Text: TextView,
    val degree150Text: TextView,
    val degree180Text: TextView,
    val degree210Text: TextView,
    val degree240Text: TextView,
    val degree270Text: TextView,
    val degree300Text: TextView,
    val degree30Text: TextView,
    val degree330Text: TextView,
    val degree60Text: TextView,
    val degree90Text: TextView,
    val deviceHeadingIndicator: View,
    val statusCardinalDirectionText: TextView,
    val statusContainer: LinearLayout,
    val statusDegreesText: TextView,
)
