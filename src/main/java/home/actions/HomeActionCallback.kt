/*
 * Invoked as a ResultSupplier, it runs one action picked by code and always returns Unit. Codes 0
 * to 7 and 9 each go through navigateTo with a single destination id.
 */
package home.actions

import androidx.lifecycle.lifecycleScope
import app.di.BackgroundTask
import callbacks.ResultSupplier
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import kotlinx.coroutines.launch

/**
 * What a home card does once its interstitial is over. [code] is the one HomeClickListener passes
 * for each card (the codes differ from the click actions): most open the card's screen, 8 switches
 * between the dark and light theme (BackgroundTask kind 5).
 */
class HomeActionCallback(private val fragment: HomeFragment, private val code: Int) : ResultSupplier {
    override fun invoke(): Any {
        // Only 0 to 9 have their own branch; any other code, including 10 or a negative one, opens
        // the Morse screen.
        when (code) {
            0 -> fragment.navigateTo(R.id.sosFragment)
            1 -> fragment.navigateTo(R.id.bubbleMeterFragment)
            2 -> fragment.navigateTo(R.id.compassMagnifierFragment)
            3 -> fragment.navigateTo(R.id.compassFragment)
            4 -> fragment.navigateTo(R.id.settingFragment)
            5 -> fragment.navigateTo(R.id.torraLinFragment)
            6 -> fragment.navigateTo(R.id.qiblaMainFragment)
            7 -> fragment.navigateTo(R.id.weatherFragment)
            // Launched in lifecycleScope, so the task is cancelled if the fragment is destroyed
            // before it finishes.
            8 -> fragment.lifecycleScope.launch { BackgroundTask(fragment, null, 5).run() }
            9 -> fragment.navigateTo(R.id.spiritMeterFragment)
            else -> fragment.navigateTo(R.id.morseCodeFragment)
        }
        return Unit
    }
}
