/*
 * Supplies the compass dial styles. DialStyleRepository holds a fixed four-entry list in a state
 * flow, and the view model maps it to the DialItem rows the dial grid shows. Index positions are
 * kept, so a saved style position always picks the same dial.
 */
package styles

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** One compass dial style: the drawable the compass shows for it. */
data class DialStyle(@DrawableRes val drawableRes: Int)

/**
 * Holds the compass dial styles; position i is the style saved as "newCompassStylePosition".
 */
class DialStyleRepository {
    /**
     * The order is the contract with the saved position: 0 is compass_dial and 3 is
     * compass_standard_dial, so reordering changes which dial a stored position shows.
     */
    private val stylesState = MutableStateFlow(
        listOf(
            DialStyle(R.drawable.compass_dial),
            DialStyle(R.drawable.digital_compass_dial),
            DialStyle(R.drawable.telescope_dial),
            DialStyle(R.drawable.compass_standard_dial),
        )
    )
    /**
     * Exposed read-only, so only this class can replace the list.
     */
    val styles: StateFlow<List<DialStyle>> = stylesState
}

/**
 * The compass screen's dial-style view model (a ViewModel despite its name): it hands out the
 * style list the compass picks its dial from.
 */
class NetworkViewModelFactory : ViewModel() {
    /**
     * One repository per view model, so the list lives exactly as long as the view model.
     */
    val styleRepository = DialStyleRepository()

    /** The same styles as the dial grid's rows (DialStyleCollectJob kind 0, DialAdapter). */
    val dialStyleList = styleRepository.styles.map { list -> list.map { nb.DialItem(it.drawableRes) } }
}
