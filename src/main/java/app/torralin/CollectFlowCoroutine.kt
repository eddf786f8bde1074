/*
 * Collects one view-model flow per kind and hands each value to a matching handler, running as a
 * coroutine block that receives its scope. Collection runs only while the view lifecycle is at
 * least RESUMED (STARTED for kind 3). It stops when the lifecycle drops below that state and
 * starts again when it returns. collectLatest cancels an unfinished handler when a newer value
 * arrives.
 */
package app.torralin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui.PremiumStateCollector
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectFlowCoroutine(private val fragment: TorraLinFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> fragment.getCompassViewModel().sensorFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest(RotateCompassCoroutine(fragment, 0))
        1 -> fragment.getCompassViewModel().magneticFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest(MagneticFieldCoroutine(fragment))
        2 -> fragment.locationViewModel.address.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest(RotateCompassCoroutine(fragment, 1))
        // STARTED keeps this flow collected while the view is visible but paused, unlike the other
        // kinds.
        3 -> fragment.adViewModel.levelFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collectLatest(PremiumStateCollector(fragment, 4))
        else -> fragment.sensorViewModel.locationFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest(RotateCompassCoroutine(fragment, 3))
    }
}
