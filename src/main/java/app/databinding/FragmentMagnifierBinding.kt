/*
 * Holds the magnifier screen's views, built by its caller, and exposes them to Java as plain
 * fields. A few views also get second names, stored at construction, so both names point to one
 * view object.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import viewbinding.ResultLayoutBinding

/**
 * Hand-made binding of R.layout.fragment_magnifier, built by MagnifierFragment.onCreateView (which
 * names it databinding.MagnifierBinding) and read by the magnifier's Java listeners.
 */
class FragmentMagnifierBinding(
    val root: ConstraintLayout,
    @JvmField val adFrameBanner: LinearLayout,
    @JvmField val backPressIv: ShapeableImageView,
    @JvmField val brightnessSeekbar: Slider,
    @JvmField val brightnessZoom: ShapeableImageView,
    @JvmField val captureIv: ShapeableImageView,
    @JvmField val groupId: Group,
    @JvmField val icMinus: ShapeableImageView,
    @JvmField val icMinusZoom: ShapeableImageView,
    @JvmField val icPlusIv: ShapeableImageView,
    @JvmField val imageRl: RelativeLayout,
    @JvmField val ivCameraId: ShapeableImageView,
    @JvmField val ivFlashLightOnOff: ShapeableImageView,
    @JvmField val layoutIv: ResultLayoutBinding,
    @JvmField val previewView: PreviewView,
    @JvmField val seekbarBottom: FrameLayout,
    @JvmField val seekbarSide: ConstraintLayout,
    @JvmField val tittleName: MaterialTextView,
    @JvmField val toolbarCustom: ConstraintLayout,
    @JvmField val zoomCameraSeekbar: Slider,
    @JvmField val zoomContainer: FrameLayout,
) {
    // The names the listeners read the same views by (Java reads fields, hence stored references).
    @JvmField val zoomSlider: Slider = zoomCameraSeekbar
    /**
     * Assigned once from the constructor value, so it always equals brightnessSeekbar; a slider
     * listener attached through either name reaches the same view.
     */
    @JvmField val brightnessSlider: Slider = brightnessSeekbar
    /**
     * Same flashlight icon as ivFlashLightOnOff; an image change through either name shows on
     * screen.
     */
    @JvmField val flashlightButton: ShapeableImageView = ivFlashLightOnOff
    @JvmField val captureButton: ShapeableImageView = captureIv
    /**
     * A constraint Group, so setting its visibility applies to every view it references.
     */
    @JvmField val controlsLayout: Group = groupId
}
