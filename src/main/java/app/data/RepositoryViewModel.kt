package app.data

import androidx.lifecycle.ViewModel
import app.tutorial.TutorialSuspendLambda
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class RepositoryViewModel(
    val repository: Repository
) : ViewModel() {
    /**
     * Starts as Idle. PrefsLoader.handleError replaces it with an Error state.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * Loads the catalogue once (TutorialSuspendLambda kind 7: Loading, then Success or Error).
     * After an Error the state goes back to Idle first, so the retry buttons can load again.
     */
    suspend fun fetchDataOnce() {
        if (uiState.value is UiState.Error) uiState.value = UiState.Idle
        coroutineScope { TutorialSuspendLambda(this@RepositoryViewModel, null, 7).invoke(this) }
    }
}
