/*
 * When run, publishes the connection flag captured at construction into the view model's
 * isConnected value.
 */
package connection

import ob.MainViewModel

/** Run for each remote-config event (MainActivityCoroutine kind 1) in the view model's scope. */
class FetchDataCoroutine(private val viewModel: MainViewModel, private val isConnected: Boolean) {
    suspend fun run() {
        viewModel.isConnected.value = isConnected
    }
}
