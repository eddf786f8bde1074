/*
 * Inflates the choose-background layout and collects its views into one holder. The views from the
 * included try-again layout go into a nested holder. inflate is the way in: it casts the inflated
 * root to ConstraintLayout and then finds each child by id under that root. The holder keeps only
 * references. It does not own the views' lifecycle, so the fragment must drop it when its view is
 * destroyed.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Views of R.layout.fragment_choose_bg that ChooseBgFragment reads. */
class FragmentChooseBgBinding(
    val root: ConstraintLayout,
    val backPressIv: ShapeableImageView,
    val line3: View,
    val tabRv: RecyclerView,
    val internetLayout: FrameLayout,
    val catRv: RecyclerView,
    val prgBarBg: ProgressBar,
    val wifiLayoutOff: ConstraintLayout,
    val enableWifi: MaterialButton,
    val tryAgainLayOut: TryAgainBinding,
    val adFrameBanner: LinearLayout
) {
    /** The included R.layout.layout_try_again. */
    class TryAgainBinding(val root: View, val tryAgainBtn: MaterialButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChooseBgBinding {
            // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_choose_bg, parent, attachToParent) as ConstraintLayout
            // The included layout's root is found first, so the button lookup below searches only
            // inside it and not the whole tree.
            val tryAgain = root.findViewById<View>(R.id.tryAgainLayOut)
            // Every constructor parameter is non-null. An id missing from the layout therefore
            // throws a NullPointerException here, at construction, rather than later when the view
            // is used.
            return FragmentChooseBgBinding(
                root, root.findViewById(R.id.backPressIv), root.findViewById(R.id.line3), root.findViewById(R.id.tabRv),
                root.findViewById(R.id.internetLayout), root.findViewById(R.id.catRv), root.findViewById(R.id.prgBarBg),
                root.findViewById(R.id.wifiLayoutOff), root.findViewById(R.id.enableWifi),
                TryAgainBinding(tryAgain, tryAgain.findViewById(R.id.tryAgainBtn)), root.findViewById(R.id.adFrameBanner)
            )
        }
    }
}
