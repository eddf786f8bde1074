/*
 * Keeps the bubble level's views for its fragment and adds the level loop's names for eight of
 * them; each name returns the same view, so moving or rewriting through either name changes one
 * object.
 */
package databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import toolbar.ToolbarBinding

/**
 * Hand-made binding of R.layout.fragment_level_meter, built by LevelMeterFragment.onCreateView
 * and read by its level loop (ads/interstitial/DelayedAction kind 3).
 */
class LevelMeterBinding(
    @JvmField val rootView: RelativeLayout,
    @JvmField val adFrameBottom: LinearLayout,
    @JvmField val angleTest: MaterialTextView,
    @JvmField val bubbleGridHorizontal: ShapeableImageView,
    @JvmField val bubbleGridVertical: ShapeableImageView,
    @JvmField val bubbleHorizontal: ShapeableImageView,
    @JvmField val bubblePointHorizontal: ShapeableImageView,
    @JvmField val bubblePointVertical: ShapeableImageView,
    @JvmField val bubbleSurface: ShapeableImageView,
    @JvmField val bubbleVertical: ShapeableImageView,
    @JvmField val calibrateBtn: AppCompatImageButton,
    @JvmField val centerPoint: ShapeableImageView,
    @JvmField val centerPointerMark: ShapeableImageView,
    @JvmField val rvColorSchema: RecyclerView,
    @JvmField val toolbarCustom: ToolbarBinding,
    @JvmField val txtXValue: MaterialButton,
    @JvmField val txtYValue: MaterialButton,
) {
    // The level loop's (ads/interstitial/DelayedAction kind 3) names for the same views: the
    // moving bubble on the surface, the rails and their markers, and the angle texts.
    val bubbleView: ShapeableImageView get() = centerPoint
    /**
     * The moving bubble is centerPoint and the panel it moves over is bubbleSurface;
     * centerPointerMark has no second name.
     */
    val levelPanel: ShapeableImageView get() = bubbleSurface
    /**
     * The tracks are the bubbleHorizontal and bubbleVertical images, and the markers moving along
     * them are the bubblePoint views below, not the grid images.
     */
    val horizontalTrack: ShapeableImageView get() = bubbleHorizontal
    val verticalTrack: ShapeableImageView get() = bubbleVertical
    val horizontalBubble: ShapeableImageView get() = bubblePointHorizontal
    val verticalBubble: ShapeableImageView get() = bubblePointVertical
    /**
     * angleText is angleTest, the one text view; the X and Y readouts are MaterialButtons and are
     * typed that way.
     */
    val angleText: MaterialTextView get() = angleTest
    val xAngleText: MaterialButton get() = txtXValue
    val yAngleText: MaterialButton get() = txtYValue
}
