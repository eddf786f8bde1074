/*
 * Assigns through setValue, which LiveData allows only on the main thread.
 */
package app.dispatch

import androidx.lifecycle.MutableLiveData

/** Sets the value of the screen-on lock, the way DispatchFunction's keep-screen-on switch writes it. */
internal fun <T> MutableLiveData<T>.set(value: T) {
    this.value = value
}
