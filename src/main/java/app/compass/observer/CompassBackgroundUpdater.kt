package app.compass.observer

import coil.load
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The compass screen's look as LoadDataCoroutine kind 1 applies it beside the flow collectors:
 * mode 0 follows the shared text colour, mode 1 shows the saved background ("bgImage") behind
 * the dial, mode 2 shows the saved dial style ("newCompassStylePosition"), as onViewCreated does.
 */
class CompassBackgroundUpdater(
    private val fragment: CompassFragment,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding ?: return
        val preferences = fragment.appPreferences.preferences
        when (mode) {
            0 -> fragment.levelMeterViewModelLazy.value.textColor.collect { fragment.updateColors(fragment, binding, it) }
            1 -> {
                val savedBackground = preferences.getString("bgImage", "") ?: ""
                if (savedBackground.isNotEmpty()) binding.bgImageCompass.load("http://$savedBackground", fragment.imageLoader)
            }
            else -> {
                val styles = fragment.dialStyles()
                val style = styles[preferences.getInt("newCompassStylePosition", 0)]
                binding.compassIv.loadRoseImage(style.drawableRes, fragment.imageLoader)
            }
        }
    }
}
