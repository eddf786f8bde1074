/*
 * Implements both function types so one object can take either ad result. A false result falls
 * through to the no-argument form, which collapses the banner frame.
 */
package fragments

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Result of the compass screen's ad slot: kind 0 is told whether the native ad shows, kind 1 runs
 * when the banner stays empty. An empty frame is hidden so it takes no room under the compass.
 */
class AdLoadCallback(
    private val fragment: CompassFragment,
    private val binding: TorraLinBinding,
    @Suppress("unused") private val kind: Int,
) : () -> Unit, (Boolean) -> Unit {
    override fun invoke() {
        // An answer that arrives after the view is destroyed changes nothing.
        if (fragment.view == null) return
        binding.adFrameBanner.visibility = View.GONE
    }

    override fun invoke(shown: Boolean) {
        if (!shown) invoke()
    }
}
