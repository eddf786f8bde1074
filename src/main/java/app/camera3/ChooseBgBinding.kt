/*
 * Looks up the background catalogue's views from an already inflated root and keeps them under the
 * names the loading, error and pager code expects. Several fields are named differently from their
 * IDs: placeholderLayout is wifiLayoutOff, adContainer is adFrameBanner, and the error view is
 * wrapped in its own ErrorViewBinding built from tryAgainLayOut.
 */
package app.camera3

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager2.widget.ViewPager2
import app.views.ErrorViewBinding
import com.google.android.material.tabs.TabLayout
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * The background catalogue's views (layout fragment_choose_bg) under the names the tabs-and-pager
 * wiring (app/compass LoadDataCoroutine kind 0, ObserveStateCoroutine, FlashToggleCoroutine kind 0,
 * BannerActionLambda kind 0) reads.
 */
class ChooseBgBinding(
    val root: View,
    val progressBar: ProgressBar,
    val errorView: ErrorViewBinding,
    val placeholderLayout: ConstraintLayout,
    val contentGroup: Group,
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
    val adContainer: LinearLayout,
) {
    companion object {
        /**
         * Static for Java callers; each call does fresh lookups, so bind once per inflated view.
         */
        @JvmStatic
        fun bind(root: View): ChooseBgBinding = ChooseBgBinding(
            root,
            root.findViewById(R.id.prgBarBg),
            ErrorViewBinding(root.findViewById(R.id.tryAgainLayOut)),
            root.findViewById(R.id.wifiLayoutOff),
            root.findViewById(R.id.contentGroup),
            root.findViewById(R.id.viewPager),
            root.findViewById(R.id.tabLayout),
            root.findViewById(R.id.adFrameBanner),
        )
    }
}
