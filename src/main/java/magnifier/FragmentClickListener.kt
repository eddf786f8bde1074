/*
 * One listener class for two magnifier buttons, chosen by kind; both need the fragment's binding.
 */
package magnifier

import android.view.View
import app.ads.DispatchingAction
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment

/**
 * The magnifier's toolbar and result-view buttons: kind 0 turns the captured picture a quarter
 * turn; kind 1 is Back, which app/ads/DispatchingAction kind 9 handles (result view first, else
 * the interstitial and then leaving the screen).
 */
class FragmentClickListener(private val fragment: MagnifierFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // With a null binding, the click ends without effect.
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> {
                val image = binding.layoutIv.ivResult
                // The modulo keeps the angle within 0 to 270; for example, 270 + 90 = 360 becomes
                // 0.
                image.rotation = (image.rotation + 90f) % 360f
            }
            else -> DispatchingAction(9, binding, fragment).invoke()
        }
    }
}
