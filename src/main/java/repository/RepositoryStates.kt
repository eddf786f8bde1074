/*
 * Exposes the catalogue repository's cache, service and UI states under the names the fetch code
 * uses; each alias and accessor forwards to app.data without added logic.
 */
package repository

/*
 * The background catalogue's loading and error states under the names TutorialSuspendLambda's
 * fetch case uses: they are app.data.UiState's.
 */
typealias LoadingState = app.data.UiState.Loading
/**
 * The same type as app.data.UiState.Error, so the results of Failure match it in a when.
 */
typealias ErrorState = app.data.UiState.Error

/** The backgrounds catalogue repository as SuspendBlockContinuation's fetch body (kind 6) names it. */
typealias ItemRepository = app.data.Repository

/** Its cached catalogue. */
@Suppress("UNCHECKED_CAST")
var app.data.Repository.cachedItems: List<*>?
    get() = cachedList
    set(value) {
        // The element type is not checked, so any list is stored as given.
        cachedList = value as List<Any>?
    }

/** Its catalogue service. */
val app.data.Repository.api: app.api.ApiInterface get() = apiService

/** A failed catalogue load; a null message shows as "null". */
@Suppress("FunctionName")
fun Failure(message: String?): app.data.UiState = app.data.UiState.Error(message.toString())

/** A loaded catalogue. */
@Suppress("FunctionName")
fun Success(data: Any?): app.data.UiState = app.data.UiState.Success(data)
