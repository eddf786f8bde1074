/*
 * Switches the torch of the first listed camera and publishes torch changes as a flow. turnOn and
 * turnOff call CameraManager only when torchOn differs from the wanted state. The registered
 * TorchStateCallback keeps torchOn in step with changes reported by the system and sends each one
 * through the channel.
 */
package app.ads

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TorchController(private val camManager: CameraManager, val coroutineScope: CoroutineScope) {

    var torchOn = false
    private lateinit var camId: String
    val torchState = Channel<Boolean?>()
    val torchEvents: Flow<Boolean?> = torchState.receiveAsFlow()

    init {
        val handler = Handler(Looper.getMainLooper())
        try {
            // With no cameras, camId stays unset; later setTorchMode calls then throw and are
            // swallowed.
            camId = camManager.cameraIdList[0]
            camManager.registerTorchCallback(TorchStateCallback(this), handler)
        } catch (e: Exception) {
        }
    }

    fun turnOn() {
        try {
            if (!torchOn) {
                camManager.setTorchMode(camId, true)
                torchOn = true
            }
        } catch (ignored: Exception) {
        }
    }

    fun turnOff() {
        try {
            if (torchOn) {
                camManager.setTorchMode(camId, false)
                torchOn = false
            }
        } catch (ignored: Exception) {
        }
    }
}
