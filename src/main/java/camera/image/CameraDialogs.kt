package camera.image

/** The no-sensor dialog under the name the Qibla arrow page uses. */
typealias CameraDialogs = dialogs.DialogUtils
