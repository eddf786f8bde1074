/*
 * Runs one SOS fragment job picked by launch number: the flashing loop on the fragment's
 * dispatcher, or a lifecycle-bound collection of azimuth, level or torch flows.
 */
package app.sos

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.views.CompassView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun runSosLaunch(fr: SosFragment, launch: Int) {
    when (launch) {
        0 -> {
            withContext(fr.coroutineDispatcher) {
                flashSos(fr)
            }
        }

        // Collected only while the view is RESUMED; collectLatest drops an unfinished update when
        // a newer azimuth arrives.
        1 -> {
            fr.compassViewModel.azimuthState
                .flowWithLifecycle(fr.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { azimuthState ->
                    val ordinal = azimuthState.sensorAccuracy.ordinal
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        fr.onAccuracyChanged()
                    } else {
                        fr.onAccuracyChanged()
                        AdUtils.adsEnabled
                    }
                    (fr.binding!!.compassView as CompassView).setHeading(
                        azimuthState.azimuth.value,
                        fr.preferenceStore.preferences.getBoolean("Vibrate", false)
                    )
                }
        }

        // Sent to collectSosState with tag 0 while the view is at least STARTED; the torch events
        // below use tag 1.
        2 -> {
            fr.levelMeterViewModel.levelFlow
                .flowWithLifecycle(fr.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { value -> collectSosState(fr, value, 0) }
        }

        else -> {
            // Any launch other than 0 to 2, such as 3, lands here.
            fr.flashlightProvider.torchEvents
                .flowWithLifecycle(fr.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { value -> collectSosState(fr, value, 1) }
        }
    }
}
