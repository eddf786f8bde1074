/*
 * Runs one long-lived collection, chosen by kind, tied to the fragment's view lifecycle through
 * flowWithLifecycle. Collection stops when the view drops below the given state and restarts when
 * it returns. Kind 0 forwards the parent QiblaMainFragment's selectedText values to
 * QiblaLocationTask kind 0. Any kind other than 0 or 1 forwards each azimuth reading to kind 1.
 */
package app.qibla2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment

class QiblaLaunchTask(
    private val fragment: QiblaFragment,
    private val kind: Int
) {

    suspend fun run() {
        when (kind) {
            // Requires this fragment to sit inside a QiblaMainFragment, or the cast throws; values
            // go through unchanged and only Location ones take effect.
            0 -> {
                (fragment.parentFragment as QiblaMainFragment).selectedText.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                ).collect {
                    QiblaLocationTask(fragment, 0).run(it)
                }

            }

            1 -> {
                fragment.locationViewModel.levelMeter
                    .flowWithLifecycle(
                        fragment.viewLifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED
                    )
                    .collect { }
            }
            else -> {
                fragment.compassViewModel.azimuthState.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                ).collect {
                    QiblaLocationTask(fragment, 1).run(it)
                }

            }
        }
    }
}
