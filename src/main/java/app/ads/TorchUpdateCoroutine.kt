/*
 * Sends true on the torch channel for mode 0, false otherwise.
 */
package app.ads

suspend fun torchUpdateCoroutine(controller: TorchController, mode: Int) {
    controller.torchState.send(mode == 0)
}
