package i0

import androidx.camera.core.CameraControl
import com.google.common.util.concurrent.ListenableFuture

/** The magnifier's name for CameraX CameraControl. */
typealias b_2 = CameraControl

/** The magnifier's zoom step: its slider runs 0.1 to 1.0, the linear zoom range, so this is setLinearZoom. */
fun CameraControl.a(linearZoom: Float): ListenableFuture<Void> = setLinearZoom(linearZoom)
