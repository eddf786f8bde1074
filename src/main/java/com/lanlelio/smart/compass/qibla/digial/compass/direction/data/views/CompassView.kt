/*
 * Draws a rotating compass dial: a rose image with four cardinal letters and twelve degree labels
 * on circles around it, plus a status readout of the heading. onSizeChanged scales every text size
 * to the view width and hides the view. setHeading then rotates the rose, places the labels again
 * through ConstraintSet circle constraints sized from that width, updates the readout, and shows
 * the view. When animated, it also gives a haptic tick once the heading leaves a 2 degree window.
 * setCompassColor, setWidgetVisibility and loadRoseImage restyle the same bound views, and pivotId
 * is the shared centre of every circle constraint.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBindings

import coil.ImageLoader
import coil.request.ImageRequest

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

import compass.azimuth.Azimuth

import vb.CompassViewBinding

import kotlin.math.roundToInt

/**
 * Has only the (Context, AttributeSet) constructor, so code that creates it must supply an
 * AttributeSet.
 */
class CompassView(context: Context, attributes: AttributeSet) :
    ConstraintLayout(context, attributes) {
    /**
     * Holds the inflated child views; it is built once in init and used by every other method.
     */
    private val binding: CompassViewBinding
    /**
     * Heading of the last haptic tick, snapped to an even whole degree; it is null until the first
     * animated setHeading call, and only animated calls change it.
     */
    private var lastHeading: Azimuth? = null
    /**
     * Centre view for every circle constraint in setHeading; loadRoseImage sets it back to the
     * rose image.
     */
    private var pivotId = R.id.compass_rose_image

    init {
        // Inflates with this view as parent and attaches the result, so the layout's views become
        // direct children that findRequired can look up.
        LayoutInflater.from(context).inflate(R.layout.compass_view, this)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        binding = CompassViewBinding(
            this,
            findRequired(R.id.cardinal_direction_east_text),
            findRequired(R.id.cardinal_direction_north_text),
            findRequired(R.id.cardinal_direction_south_text),
            findRequired(R.id.cardinal_direction_west_text),
            findRequired(R.id.compass_rose_image),
            findRequired(R.id.degree_0_text),
            findRequired(R.id.degree_120_text),
            findRequired(R.id.degree_150_text),
            findRequired(R.id.degree_180_text),
            findRequired(R.id.degree_210_text),
            findRequired(R.id.degree_240_text),
            findRequired(R.id.degree_270_text),
            findRequired(R.id.degree_300_text),
            findRequired(R.id.degree_30_text),
            findRequired(R.id.degree_330_text),
            findRequired(R.id.degree_60_text),
            findRequired(R.id.degree_90_text),
            findRequired(R.id.device_heading_indicator),
            findRequired(R.id.status_cardinal_direction_text),
            findRequired(R.id.status_container),
            findRequired(R.id.status_degrees_text)
        )
    }

    /**
     * Reads a dimen resource as a plain float, resolving references, for the unitless ratios and
     * size factors that are multiplied by the width; the resource must hold a float, not a
     * dimension with units, for raw.float to carry its value.
     */
    private fun getFloatValue(@DimenRes resId: Int): Float {
        val raw = TypedValue()
        resources.getValue(resId, raw, true)
        return raw.float
    }

    /**
     * Tints the rose drawable if one is set, and colours the status texts and all sixteen dial
     * labels; the heading indicator and status container keep their colours.
     */
    fun setCompassColor(color: Int) {
        binding.roseImage.drawable?.setTint(color)
        binding.statusDegreesText.setTextColor(color)
        binding.statusCardinalDirectionText.setTextColor(color)
        binding.northText.setTextColor(color)
        binding.eastText.setTextColor(color)
        binding.southText.setTextColor(color)
        binding.westText.setTextColor(color)
        binding.degree0Text.setTextColor(color)
        binding.degree30Text.setTextColor(color)
        binding.degree60Text.setTextColor(color)
        binding.degree90Text.setTextColor(color)
        binding.degree120Text.setTextColor(color)
        binding.degree150Text.setTextColor(color)
        binding.degree180Text.setTextColor(color)
        binding.degree210Text.setTextColor(color)
        binding.degree240Text.setTextColor(color)
        binding.degree270Text.setTextColor(color)
        binding.degree300Text.setTextColor(color)
        binding.degree330Text.setTextColor(color)
    }

    /**
     * Applies one visibility value to the status views, the heading indicator and all dial labels;
     * the rose image and statusDegreesText are not touched.
     */
    fun setWidgetVisibility(value: Int) {
        binding.statusContainer.visibility = value
        binding.deviceHeadingIndicator.visibility = value
        binding.statusCardinalDirectionText.visibility = value
        binding.northText.visibility = value
        binding.eastText.visibility = value
        binding.southText.visibility = value
        binding.westText.visibility = value
        binding.degree0Text.visibility = value
        binding.degree30Text.visibility = value
        binding.degree60Text.visibility = value
        binding.degree90Text.visibility = value
        binding.degree120Text.visibility = value
        binding.degree150Text.visibility = value
        binding.degree180Text.visibility = value
        binding.degree210Text.visibility = value
        binding.degree240Text.visibility = value
        binding.degree270Text.visibility = value
        binding.degree300Text.visibility = value
        binding.degree330Text.visibility = value
    }

    fun setHeading(heading: Float, animated: Boolean) {
        // An exact 0f heading returns at once, so labels, rotation and visibility stay as they
        // were, including INVISIBLE after a resize.
        if (heading == 0f) {
            return
        }
        val azimuth = Azimuth(heading)

        binding.statusDegreesText.text = context.getString(
            R.string.degrees,
            azimuth.wholeDegrees
        )
        binding.statusCardinalDirectionText.text = context.getString(
            azimuth.direction.labelRes
        )

        val degrees = azimuth.degrees
        // The rose turns against the heading: heading 90 gives rotation -90, and since circle
        // angles run clockwise from the top, the N label lands on the left and E at the top.
        val roseRotation = -degrees
        binding.roseImage.rotation = roseRotation

        // Starts from a copy of the current constraints, so only the circle constraints set below
        // change.
        val set = ConstraintSet()
        set.clone(this)

        val cardinalPathRatio =
            getFloatValue(R.dimen.cardinal_direction_text_ratio)
        // Both radii use the width only, so before the first layout (width 0) they are 0 and every
        // label sits on the pivot.
        val maxDimen = width
        val maxDimenPercentage = (cardinalPathRatio * maxDimen).toInt()
        // The cardinal letters sit on a circle inset from the edge by a ratio of the width: width
        // 1000 px with ratio 0.1 gives 500 - 100 = 400 px.
        val pathRadius =
            maxDimen / 2 - maxDimenPercentage

        set.constrainCircle(
            R.id.cardinal_direction_north_text,
            pivotId,
            pathRadius,
            roseRotation
        )
        set.constrainCircle(R.id.cardinal_direction_east_text, pivotId, pathRadius, roseRotation + 90)
        set.constrainCircle(R.id.cardinal_direction_south_text, pivotId, pathRadius, roseRotation + 180)
        set.constrainCircle(R.id.cardinal_direction_west_text, pivotId, pathRadius, roseRotation + 270)

        val degreesPathRadius = getFloatValue(R.dimen.degree_text_ratio)
        val degreesPathRadiusPercentage = (degreesPathRadius * maxDimen).toInt()
        // The degree labels use their own inset ratio, so they sit on a separate circle from the
        // letters, at 30 degree steps offset by the same rose rotation.
        val incrementDegreesPathRadius =
            maxDimen / 2 - degreesPathRadiusPercentage
        set.constrainCircle(
            R.id.degree_0_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation
        )
        set.constrainCircle(
            R.id.degree_30_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 30
        )
        set.constrainCircle(
            R.id.degree_60_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 60
        )
        set.constrainCircle(
            R.id.degree_90_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 90
        )
        set.constrainCircle(
            R.id.degree_120_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 120
        )
        set.constrainCircle(
            R.id.degree_150_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 150
        )
        set.constrainCircle(
            R.id.degree_180_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 180
        )
        set.constrainCircle(
            R.id.degree_210_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 210
        )
        set.constrainCircle(
            R.id.degree_240_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 240
        )
        set.constrainCircle(
            R.id.degree_270_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 270
        )
        set.constrainCircle(
            R.id.degree_300_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 300
        )
        set.constrainCircle(
            R.id.degree_330_text,
            pivotId,
            incrementDegreesPathRadius,
            roseRotation + 330
        )

        // Writes the new constraints back and asks for a layout, so the labels move on the next
        // pass.
        set.applyTo(this)
        this.setConstraintSet(null)
        requestLayout()

        // Only animated calls read or update lastHeading; calls that are not animated leave the
        // tick state as it is.
        if (animated) {
            if (lastHeading != null) {
                val lastDegrees = lastHeading!!.degrees
                // The window spans 2 degrees on each side of the last tick: a last tick of 100
                // gives from 98 and to 102, a span of (102 - 98 + 360) % 360 = 4.
                val from = Azimuth(lastDegrees - 2f).degrees
                val to = Azimuth(lastDegrees + 2f).degrees
                val clockwise = (to - from + 360f) % 360f <= 180f
                // dIn is the clockwise distance from the start of the window: heading 101 gives 3,
                // inside the span of 4; heading 103 gives 5, outside it.
                val dIn = (degrees - from + 360f) % 360f
                // Vibrate once the heading has left the 2 degree window around the last tick.
                val outOfRange = if (clockwise) dIn > (to - from + 360f) % 360f else dIn <= (to - from + 360f) % 360f
                if (outOfRange) {
                    // Snaps to the nearest even degree: heading 103 gives 2 * round(51.5) = 104,
                    // which becomes the centre of the next window.
                    lastHeading = Azimuth(2f * (degrees / 2f).roundToInt())
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            } else {
                // The first animated call only records the snapped heading and does not vibrate.
                lastHeading = Azimuth(2f * (degrees / 2f).roundToInt())
            }
        }

        // Shows the view again after onSizeChanged hid it, now that the labels are placed for the
        // current width.
        visibility = View.VISIBLE
    }

    /**
     * Loads the rose drawable through Coil, which runs the request asynchronously, so the image
     * may appear only after this returns.
     */
    fun loadRoseImage(@DrawableRes id: Int, imageLoader: ImageLoader) {
        ImageRequest.Builder(binding.roseImage.context).apply {
            data(id)
            target(binding.roseImage)
        }.build().let(imageLoader::enqueue)
        // pivotId is set to the rose image, which is also its starting value.
        pivotId = R.id.compass_rose_image
    }

    /**
     * Runs on every size change; the view stays hidden until the next non-zero setHeading, because
     * the label circles are still sized for the old width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        visibility = View.INVISIBLE

        val statusTextSizeFactor =
            getFloatValue(R.dimen.status_degrees_text_size_factor)
        // Each text size is a factor of the new width in pixels: width 1000 with factor 0.05 gives
        // 50 px, so the text scales with the dial.
        val statusTextSize = statusTextSizeFactor * w
        binding.statusDegreesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize)

        val statusCardinalDirectionTextSizeFactor =
            getFloatValue(R.dimen.status_cardinal_direction_text_size_factor)
        val statusCardinalDirectionTextSize = statusCardinalDirectionTextSizeFactor * w

        binding.statusCardinalDirectionText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            statusCardinalDirectionTextSize
        )

        val cardinalTextSizeFactor =
            getFloatValue(R.dimen.cardinal_direction_text_size_factor)
        // All four cardinal letters share this one size.
        val cardinalTextSize = cardinalTextSizeFactor * w

        binding.northText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            cardinalTextSize
        )

        binding.eastText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            cardinalTextSize
        )

        binding.southText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            cardinalTextSize
        )

        binding.westText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            cardinalTextSize
        )

        val degreeTextSizeFactor =
            getFloatValue(R.dimen.degree_text_size_factor)
        // All twelve degree labels share this one size, taken from their own factor.
        val degreeTextSize = degreeTextSizeFactor * w

        binding.degree0Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree30Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree60Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree90Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree120Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree150Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree180Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree210Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree240Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree270Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree300Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
        binding.degree330Text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            degreeTextSize
        )
    }
}
