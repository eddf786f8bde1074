package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import toolbar.ToolbarBinding

/**
 * Views of R.layout.fragment_calibration that CalibrationFragment keeps: the help image, the four
 * instruction boxes it outlines, and the included toolbar. The kind argument is kept because the
 * caller passes it.
 */
class QiblaBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val helpIv: ShapeableImageView,
    @JvmField val llCompassCalibration: LinearLayout,
    @JvmField val llCompassCalibration1: LinearLayout,
    @JvmField val llCompassCalibration2: LinearLayout,
    @JvmField val llCompassCalibration3: LinearLayout,
    @JvmField val toolbarCustom: ToolbarBinding,
    @JvmField val kind: Int
)
