/*
 * Keeps one connectivity flag in a view model, so the last online state survives configuration
 * changes.
 */
package ob

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * MainActivity's view model. FetchDataCoroutine records here whether the device was online when
 * the last remote-config event arrived, so it outlives the activity's recreation.
 */
class MainViewModel : ViewModel() {
    /**
     * Starts false, so the app counts as offline until the first event is recorded.
     */
    val isConnected = MutableStateFlow(false)
}
