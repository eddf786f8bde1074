/*
 * Dispatches one suspend body per kind, and any kind other than 0, 1 and 12 runs the ad refresh
 * body. Kinds 12 and 13 open a child coroutineScope, so homeBlock returns only after everything
 * they start has finished.
 */
package app.ui

import androidx.lifecycle.k_2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import home.actions.observeLevelMeter
import home.actions.requestAppUpdate
import kotlinx.coroutines.coroutineScope

/**
 * The home screen's coroutine bodies, picked by [kind]: 0 the in-app update check, 1 the shared
 * premium state (applyPremiumState), 12 the premium icon following the premium state, 13 the
 * periodic refresh of the bottom native ad (kinds 12 and 13 are androidx.lifecycle.k_2's).
 */
suspend fun homeBlock(fragment: HomeFragment, kind: Int) {
    when (kind) {
        0 -> requestAppUpdate(fragment)
        1 -> observeLevelMeter(fragment)
        12 -> coroutineScope { k_2<Unit>(fragment, fragment.binding, null, 12).invoke(this) }
        else -> coroutineScope { k_2<Unit>(fragment, null, 13).invoke(this) }
    }
}
