/*
 * Collects one of two view-model flows for a DialStyleFragment while its view lifecycle is at
 * least STARTED. flowWithLifecycle stops collecting below STARTED and starts again on return. Kind
 * 0 sends the dial style list to DialStyleCollector kind 0, and any other kind sends the language
 * state to PremiumStateCollector.
 */
package app.dial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui.PremiumStateCollector
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DialStyleCollectJob(val fragment: DialStyleFragment, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val flow =
                fragment.mainViewModel
                    .dialStyleList.flowWithLifecycle(
                        lifecycle = fragment.viewLifecycleOwner.lifecycle,
                        minActiveState = Lifecycle.State.STARTED
                    )
            flow.collect(collector = DialStyleCollector(fragment, 0))
        } else {
            val flow =
                fragment.languageViewModel.state
                    .flowWithLifecycle(
                        fragment.viewLifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED
                    )
            val collector = PremiumStateCollector(fragment, 5)
            // collectLatest cancels the collector's work on an older value as soon as a newer one
            // arrives.
            flow.collectLatest(collector)
        }
    }
}
