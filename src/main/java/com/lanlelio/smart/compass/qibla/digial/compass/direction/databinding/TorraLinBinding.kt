/*
 * Collects the compass screen's views from a root that is already inflated. bind does no
 * inflating, so the caller decides how the layout is inflated and where it is attached. The
 * getters compassView, addressText and flashIcon return the same objects as compassIv, addressTv
 * and flashLightIv. Code using either name therefore acts on the same view.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.views.CompassView

/**
 * Views of layout fragment_compass (the compass screen), bound by hand from its root.
 */
class TorraLinBinding(
    val root: View,
    val bgImageCompass: ImageView,
    val backPressIv: ImageView,
    val tittleName: TextView,
    val flashLightIv: ImageView,
    val compassBackgroundBtn: View,
    val dialStyleBtn: View,
    val compassIv: CompassView,
    val defaultCompass: ImageView,
    val ivLocation: View,
    val latitudeTv: TextView,
    val longitudeTv: TextView,
    val addressTv: TextView,
    val adFrameBanner: LinearLayout,
) {
    /** Names the compass collectors (app/compass/observer, FlashToggleCoroutine) use for the same views. */
    val compassView: CompassView get() = compassIv
    /**
     * These getters return the stored view every time, so no second lookup takes place.
     */
    val addressText: TextView get() = addressTv
    val flashIcon: ImageView get() = flashLightIv

    companion object {
        @JvmStatic
        fun bind(root: View): TorraLinBinding = TorraLinBinding(
            root,
            root.findViewById(R.id.bgImageCompass),
            root.findViewById(R.id.backPressIv),
            root.findViewById(R.id.tittleName),
            root.findViewById(R.id.flashLightIv),
            root.findViewById(R.id.compassBackgroundBtn),
            root.findViewById(R.id.dialStyleBtn),
            root.findViewById(R.id.compassIv),
            root.findViewById(R.id.defaultCompass),
            root.findViewById(R.id.ivLocation),
            root.findViewById(R.id.latitudeTv),
            root.findViewById(R.id.longitudeTv),
            root.findViewById(R.id.addressTv),
            root.findViewById(R.id.adFrameBanner),
        )
    }
}
