/*
 * Launches three concurrent children in the receiver scope, running runSosLaunch for launch
 * numbers 1, 2 and 3.
 */
package app.sos

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startSosLaunches(fr: SosFragment) {
    launch { runSosLaunch(fr, 1) }
    launch { runSosLaunch(fr, 2) }
    launch { runSosLaunch(fr, 3) }
}
