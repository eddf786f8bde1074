package camera.image

/** The no-sensor dialog under the name the Qibla dial page uses. */
typealias ImageDialogs = dialogs.DialogUtils
