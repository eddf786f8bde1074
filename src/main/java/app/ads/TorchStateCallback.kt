/*
 * Mirrors CameraManager torch reports into the controller: torchOn is updated, and a coroutine
 * sends the new state only when the reported state differs from torchOn.
 */
package app.ads

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.launch

class TorchStateCallback(private val controller: TorchController) : CameraManager.TorchCallback() {
    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        val scope = controller.coroutineScope
        super.onTorchModeChanged(cameraId, enabled)
        if (enabled) {
            if (!controller.torchOn) {
                controller.torchOn = true
                scope.launch { torchUpdateCoroutine(controller, 0) }
            }
        } else if (controller.torchOn) {
            controller.torchOn = false
            scope.launch { torchUpdateCoroutine(controller, 1) }
        }
    }

    override fun onTorchModeUnavailable(cameraId: String) {
        super.onTorchModeUnavailable(cameraId)
        // Unavailability always sends false (mode 2), even when torchOn was already false.
        controller.torchOn = false
        controller.coroutineScope.launch { torchUpdateCoroutine(controller, 2) }
    }
}
