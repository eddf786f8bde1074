package viewbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.utils.ZoomImageView

/** Hand-made binding of the magnifier's capture result layer (layout_iv). */
class ResultLayoutBinding(
    val root: ConstraintLayout,
    @JvmField val backIv: ShapeableImageView,
    @JvmField val ivResult: ZoomImageView,
    @JvmField val screenRotation: ShapeableImageView,
)
