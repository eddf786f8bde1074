package databinding

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Views of layout activity_near_mosques (the Qibla pager's mosques page), bound by hand in
 * WelraTiaFragment.
 */
class ActivityNearMosquesBinding(
    val root: ConstraintLayout,
    val checkInternet: MaterialTextView,
    val progressBar: LinearProgressIndicator,
    val webView: WebView,
    val wifiLayoutOff: ConstraintLayout,
) {
    /** The cover PremiumStateCollector kind 10 shows instead of the map for non-premium users. */
    val lockedLayout: View get() = root.findViewById(R.id.lockedLayout)
}
