package app.data

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RepositoryViewModel(
    val repository: Repository
) : ViewModel() {
    /**
     * Starts as Idle. PrefsLoader.handleError replaces it with an Error state.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Idle)
}
