/*
 * Turns a finished still capture into an upright bitmap and shows it in place of the live preview.
 * CameraX hands over an ImageProxy, which is copied to a bitmap and closed. The bitmap is rotated
 * by the frame's reported degrees, kept on the fragment and set as the result image.
 */
package app.magnifier

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment

/**
 * Receives the magnifier's capture (the code named it TaggedDelegate kind 11, which has no such
 * branch): the picture, turned upright, goes into the result view over the preview, and
 * AdUtils.shown marks that the result is showing so Back returns to the preview first.
 */
class CaptureResultCallback(private val fragment: MagnifierFragment) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val rotation = image.imageInfo.rotationDegrees
        var bitmap = image.toBitmap()
        // Closing hands the image back to CameraX, so only the bitmap is read from here on.
        image.close()
        // A 90 rotation turns a 4000x3000 frame into 3000x4000. At 0 no second bitmap is made.
        if (rotation != 0) {
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        // The view may be gone when the capture ends after leaving the screen.
        val binding = fragment.binding ?: return
        fragment.capturedBitmap = bitmap
        binding.layoutIv.ivResult.setImageBitmap(bitmap)
        binding.imageRl.visibility = View.VISIBLE
        binding.groupId.visibility = View.GONE
        binding.seekbarSide.visibility = View.GONE
        AdUtils.shown = true
    }
}
