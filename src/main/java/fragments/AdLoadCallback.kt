package fragments

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Runs when the compass screen's ad slot stays empty (kind 0 the native ad, kind 1 the banner):
 * the empty frame is hidden so it takes no room under the compass.
 */
class AdLoadCallback(
    private val fragment: CompassFragment,
    private val binding: TorraLinBinding,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        binding.adFrameBanner.visibility = View.GONE
    }
}
