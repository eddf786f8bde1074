/*
 * Blinks the flashlight through a pattern where '0' turns it off and any other character turns it
 * on. It takes one step per flashingSpeedSOS delay, 100 ms by default, until the job is cancelled
 * or flashOn turns false.
 */
package app.sos

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun CoroutineScope.flashSos(fr: SosFragment) {
    var index = 0
    val sosSequence = "1010101"

    while (true) {
        val job = this.coroutineContext[Job]
        if (job != null && !job.isActive) return
        if (!fr.flashOn) {
            fr.flashlightProvider.turnOff()
            fr.cancelSos()
            return
        }
        if (sosSequence[index] == '0') {
            fr.flashlightProvider.turnOff()
        } else {
            fr.flashlightProvider.turnOn()
        }

        // Wraps round, so after index 6 the pattern restarts at 0.
        index = (index + 1) % sosSequence.length

        try {
            delay(fr.preferenceStore.preferences.getInt("flashingSpeedSOS", 100).toLong())
        } catch (e: Exception) {
            // A failed delay moves on to the next step of the sequence.
        }
    }
}
