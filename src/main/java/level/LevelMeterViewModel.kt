/*
 * Holds shared screen state as MutableStateFlows, so a collector gets the current value at once
 * and then each change. Every premium alias is a read-only view of the one premiumState flow, so a
 * write there reaches the collectors of every name. The other flows are independent and change
 * when their value is assigned.
 */
package level

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The activity-scoped view model the screens share (Home, Compass, Level meter, SOS, Weather,
 * Tutorial, Choose background, TorraLin, Qibla). Its state flows start from their plain defaults;
 * the screens read the same premium flag under the several names they were written with.
 */
class LevelMeterViewModel : ViewModel() {
    /**
     * Starts as false; StateFlow skips a write equal to the current value, so collectors see only
     * real changes.
     */
    val premiumState = MutableStateFlow(false)

    // Other names the screens and their collectors use for premiumState.
    val state: StateFlow<Boolean> get() = premiumState
    val flow: StateFlow<Boolean> get() = premiumState
    val levelFlow: StateFlow<Boolean> get() = premiumState
    val uiState: StateFlow<Boolean> get() = premiumState
    val levelMeter: StateFlow<Boolean> get() = premiumState

    fun observeState(): StateFlow<Boolean> = premiumState

    /** The compass text colour; null until a screen sets one. */
    val textColor = MutableStateFlow<Int?>(null)

    /** The level meter's colour position, as stored under "mColor". */
    val selectedColor = MutableStateFlow(0)

    val autoLearnEnabled = MutableStateFlow(false)

    val isCalibrationDone = MutableStateFlow(false)

    fun setSelectedColor(position: Int) {
        selectedColor.value = position
    }
}
