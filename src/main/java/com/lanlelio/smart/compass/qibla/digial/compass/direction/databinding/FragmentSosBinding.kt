/*
 * Inflates the SOS light screen and collects its views by id. The included toolbar is bound
 * through its own holder. lightIcon is only a second name for flashIv: it returns the same view
 * object, so the two names can never point to different views. The root is kept as a plain View
 * with no cast, so the layout may use any root element. The holder references the views but does
 * not own them.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.views.CompassView
import toolbar.ToolbarBinding

/**
 * Views of layout fragment_sos (the SOS light screen), bound by hand from its root.
 */
class FragmentSosBinding(
    val root: View,
    val toolbarCustom: ToolbarBinding,
    val flashIv: ShapeableImageView,
    val onOffTv: MaterialTextView,
    val hintText: MaterialTextView,
    val labelContainer: LinearLayout,
    val customSeekbar: Slider,
    val compassView: CompassView,
    val adFrameBottom: LinearLayout,
) {
    /** The name the SOS light click (ClickDispatcher) gives the light button [flashIv]. */
    val lightIcon: ShapeableImageView get() = flashIv

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSosBinding {
            // No cast is applied to the root, so unlike the other inflate holders this one fails
            // on no particular root element type.
            val root = inflater.inflate(R.layout.fragment_sos, parent, attachToParent)
            // The arguments must follow the constructor's order, since several of them share a
            // view type. A missing id throws a NullPointerException, because every parameter is
            // non-null.
            return FragmentSosBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbarCustom)),
                root.findViewById(R.id.flashIv),
                root.findViewById(R.id.onOffTv),
                root.findViewById(R.id.hintText),
                root.findViewById(R.id.labelContainer),
                root.findViewById(R.id.customSeekbar),
                root.findViewById(R.id.compassView),
                root.findViewById(R.id.adFrameBottom),
            )
        }
    }
}
