/*
 * Collects one of the background-choice fragment's view-model states and passes each value on;
 * collectLatest cancels work on a value when a newer one arrives. Kind 0 reads
 * bannerViewModel.uiState as a read-only StateFlow and draws it through LoadDataCoroutine kind 0.
 * Any other kind collects bgViewModel.uiState only while the view lifecycle is at least STARTED
 * and passes each value to FlashToggleCoroutine kind 0.
 */
package app.compass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.camera3.ChooseBgBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class ObserveStateCoroutine(
    val fragment: ChooseBgFragment,
    val binding: ChooseBgBinding,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val remoteConfig = fragment.bannerViewModel.uiState.asStateFlow()
                remoteConfig.collectLatest(LoadDataCoroutine(binding, fragment, 0))
            }

            else -> {
                val remoteConfig = fragment.bgViewModel.uiState

                val data = remoteConfig.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                )
                data.collectLatest { enabled -> FlashToggleCoroutine(fragment, binding, null, 0).invoke(enabled, null) }
            }
        }
    }
}
