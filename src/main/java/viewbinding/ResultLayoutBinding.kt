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
) {
    /** The screen passes a layout tag as well; it is not used. */
    constructor(
        root: ConstraintLayout,
        backIv: ShapeableImageView,
        ivResult: ZoomImageView,
        screenRotation: ShapeableImageView,
        @Suppress("UNUSED_PARAMETER") tag: Int,
    ) : this(root, backIv, ivResult, screenRotation)
}
