package c0

/** The magnifier's name for CameraX ImageCapture. */
typealias f0_2 = androidx.camera.core.ImageCapture
