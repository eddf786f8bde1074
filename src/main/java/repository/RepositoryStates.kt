package repository

/*
 * The background catalogue's loading and error states under the names TutorialSuspendLambda's
 * fetch case uses: they are app.data.UiState's.
 */
typealias LoadingState = app.data.UiState.Loading
typealias ErrorState = app.data.UiState.Error
