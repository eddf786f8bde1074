/*
 * A generic permission-result callback that reduces either result shape to one granted flag and
 * then sets up the magnifier's controls.
 */
package magnifier

import androidx.activity.result.ActivityResultCallback
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment

/**
 * Camera permission results of the magnifier: kind 0 gets the single CAMERA grant (a Boolean),
 * kind 1 the grants of a multiple request (a Map). A grant sets up the controls and the camera;
 * a refusal leaves the screen without a preview.
 */
class PermissionResultCallback<T>(private val fragment: MagnifierFragment, private val kind: Int) :
    ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        // For kind 1 every entry must be true, and an empty map also counts as granted because
        // all() over no elements is true.
        val granted = when (kind) {
            0 -> result as Boolean
            else -> (result as Map<*, *>).values.all { it == true }
        }
        // Skipped when the binding is null, so a result that arrives after the view is gone does
        // nothing.
        if (granted && fragment.binding != null) fragment.setupControls()
    }
}
