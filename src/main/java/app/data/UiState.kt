/*
 * Models the catalogue load as four states; Idle and Loading are singletons, Error carries message
 * text and Success carries any payload type.
 */
package app.data

/** The state of the backgrounds catalogue load that ChooseBgFragment shows. */
sealed class UiState {
    object Idle : UiState()

    object Loading : UiState()

    class Error(val message: String) : UiState()

    class Success<T>(val data: T) : UiState()
}

/** The name DialStyleCollector kind 1 gives the state it forwards. */
typealias RepositoryUiState = UiState
