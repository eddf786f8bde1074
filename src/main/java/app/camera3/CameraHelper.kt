package app.camera3

import android.os.Build
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.listeners.VibrationEffects
/* Imports of the library bodies below, not compiled:
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CaptureResult
import android.util.Size
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import camera.image.f0_2
import camera.image.f1_2
import camera.image.q0_2
import com.ironsource.gh_2
import app.camera.j2_2
import app.camera.n0_2
import app.camera.z1
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
*/

/**
 * The type passed in picks the behaviour of apply_2, c and toString; every other override acts the
 * same for all types.
 */
open class CameraHelper(val type: Int) /* : a7.a_2,
    ye.a_2, ye.c_2, ye.d_2, b3.b_2,
    e0.c_2, e5.f_2, j7.c_2, g6.a_2, i0.s_2,
    r.a_2: the CameraX, Glide and ad-SDK kinds, not compiled */ {

    /* The library kinds (CameraX image packets and use-case types, Glide bitmap pool, SHA-256 keys, ad-SDK
       adapters) copied in beside the app's haptic tick; nothing in the app builds them, so they are not compiled:
    override fun a(): Int {
        return 1
    }

    /**
     * Type 4 returns its input unchanged, as its toString name says. Type 23 turns an h0.d_2 into
     * an r0.b_2 packet. Any other type also returns the input.
     */
    override fun apply_2(obj: Any?): Any? {
        when (type) {
            4 -> {
                return obj
            }

            23 -> {
                val capturedImage = obj as h0.d_2
                val cameraRequest = capturedImage.b
                val processingRequest = capturedImage.a
                // Read the Exif data of a JPEG image from its first plane.
                val exif: j0.f_2? = if (a.a_2.s(cameraRequest.format)) {
                    try {
                        val buffer = cameraRequest.z()[0].n()
                        // Rewinding first makes the copy start at byte 0 whatever position an
                        // earlier reader left.
                        buffer.rewind()
                        // Sized by capacity rather than remaining, so the whole buffer is copied.
                        val bytes = ByteArray(buffer.capacity())
                        buffer.get(bytes)
                        val stream = ByteArrayInputStream(bytes)
                        val result = j0.f_2(v2.g_2(stream))
                        // The copy moved the position to the end; rewinding leaves position 0 for
                        // the next reader.
                        cameraRequest.z()[0].n().rewind()
                        result
                    } catch (e: IOException) {
                        // An unreadable Exif fails the capture instead of going on with no Exif.
                        throw ImageCaptureException("Failed to extract EXIF data.", e)
                    }
                } else {
                    null
                }

                if (o0.a_2.a_5.c(ImageCaptureRotationOptionQuirk::class.java) != null) {
                    // With this quirk the image is passed on below without being rotated.
                    val rotationOption = n0_2.i
                } else if (a.a_2.s(cameraRequest.format)) {
                    // For JPEG, exif was parsed above under the same format test, so this check
                    // holds unless parsing returned nothing.
                    la.o_2.n(exif, "JPEG image must have exif.")
                    val cameraInputSize = Size(cameraRequest.width, cameraRequest.height)
                    // Only the rotation the Exif does not already cover is applied. For example, a
                    // request of 270 with Exif 90 leaves 180, and 90 with Exif 90 leaves 0.
                    val rotationDegrees = processingRequest.d - exif!!.a()
                    val imgProcessOutputSize =
                        when {
                            // Width and height are swapped when the rotation requires it.
                            j0.q_2.c(j0.q_2.g(rotationDegrees)) -> Size(
                                cameraInputSize.height,
                                cameraInputSize.width
                            )
                            else -> cameraInputSize
                        }
                    val imageTransform = j0.q_2.a(
                        RectF(0.0f, 0.0f, cameraInputSize.width.toFloat(), cameraInputSize.height.toFloat()),
                        RectF(0.0f, 0.0f, imgProcessOutputSize.width.toFloat(), imgProcessOutputSize.height.toFloat()),
                        rotationDegrees,
                        false
                    )

                    // Map the crop rect into the rotated output.
                    val rawViewPortRect = RectF(processingRequest.c)
                    imageTransform.mapRect(rawViewPortRect)
                    // Sorting puts left <= right and top <= bottom before rounding to whole
                    // pixels.
                    rawViewPortRect.sort()
                    val rect = Rect()
                    rawViewPortRect.round(rect)

                    // The packet reports the Exif rotation. The rest of the requested rotation is
                    // folded into the transforms below.
                    val exifRotation = exif.a()
                    val outputTransform = Matrix(
                        processingRequest.f
                    )
                    // postConcat applies imageTransform after the sensor-to-buffer mapping, so the
                    // result maps sensor coordinates into the rotated output.
                    outputTransform.postConcat(imageTransform)

                    return r0.b_2(
                        cameraRequest,
                        exif, cameraRequest.format,
                        imgProcessOutputSize,
                        rect,
                        exifRotation,
                        outputTransform,
                        (cameraRequest.A() as? m0.c_2)?.a ?: CameraHelper(25)
                    )
                }

                // Non-JPEG input, and any input under the quirk, keeps the request's crop,
                // rotation and transform unchanged.
                val cropRect = processingRequest.c
                val rotationDegrees = processingRequest.d
                val sensorToBufferTransform = processingRequest.f
                // When A() is not an m0.c_2, a new CameraHelper(25) is used as the tag source.
                val tagSource = (cameraRequest.A() as? m0.c_2)?.a ?: CameraHelper(25)
                val size = Size(cameraRequest.width, cameraRequest.height)
                if (a.a_2.s(cameraRequest.format)) {
                    la.o_2.n(exif, "JPEG image must have Exif.")
                }
                return r0.b_2(
                    cameraRequest,
                    exif, cameraRequest.format,
                    size,
                    cropRect,
                    rotationDegrees,
                    sensorToBufferTransform,
                    tagSource
                )
            }

            else -> {
                return obj
            }
        }
    }

    override fun b(j: j0.j) {
        gh_2.a(this, j)
    }

    /**
     * Type 1 yields a fresh empty list. Every other type yields a new SHA-256 wrapper on each
     * call. SHA-256 is required on Java platforms, so the rethrow is not expected in practice.
     */
    override fun c(): Any? {
        return when (type) {
            1 -> {
                ArrayList<Any>()
            }

            else -> try {
                h6.i_2(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun d(level: Int) {
    }

    override fun e(): j2_2 {
        return j2_2.b
    }

    override fun f(): Long {
        return -1
    }

    override fun g(width: Int, height: Int, format: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(
            width, height, format
        )
    }

    /**
     * The bitmap is recycled, so callers must not use it after this call.
     */
    override fun h(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun i(config: z1): Boolean {
        return false
    }

    override fun j(): CaptureResult? {
        return null
    }

    override fun k(): i0.q_2 {
        return i0.q_2.UNKNOWN
    }

    override fun l() {
    }

    override fun m(): Boolean {
        return true
    }

    override fun n(): i0.r_2 {
        return i0.r_2.UNKNOWN
    }

    override fun o(): i0.p_2 {
        return i0.p_2.UNKNOWN
    }

    override fun p(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(
            width, height, config
        )
    }

    override fun run() {
    }

    override fun shutdown() {
    }

    /**
     * True only for MessageDigestConfig instances.
     */
    fun t(): Boolean {
        return this is MessageDigestConfig
    }

    override fun test(obj: Any?): Boolean {
        return true
    }

    override fun toString(): String {
        when (type) {
            3 -> {
                return "EmptyAction"
            }

            4 -> {
                return "IdentityFunction"
            }

            else -> {
                return super.toString()
            }
        }
    }

    */
    companion object {
        /* CameraX use-case type, not compiled:
        /**
         * Checks run in this order, so an object matching several types gets the first match.
         * Anything matching none is UNDEFINED.
         */
        fun getUseCaseType(useCase: f1_2): e0.e_2 {
            if (useCase !is q0_2) {
                if (useCase !is f0_2) {
                    if (m0.f_2.D(useCase)) {
                        return e0.e_2.VIDEO_CAPTURE
                    }
                    if (useCase !is v0.d_2) {
                        return e0.e_2.UNDEFINED
                    }
                    return e0.e_2.STREAM_SHARING
                }
                return e0.e_2.IMAGE_CAPTURE
            }
            return e0.e_2.PREVIEW
        }
        */

        /**
         * VibrationEffect needs API 26. Older devices use view haptics, ignoring the global
         * setting, and any failure there is swallowed.
         */
        @JvmStatic
        fun performHapticFeedback(vibrator: Vibrator, view: View) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffects.create())
            } else {
                try {
                    view.setHapticFeedbackEnabled(true)
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Created with type 2 on first call and reused afterwards.
         */
        private var instance: CameraHelper? = null
        @JvmStatic
        fun getInstance(): CameraHelper {
            if (instance == null) {
                instance = CameraHelper(2)
            }
            return instance!!
        }

        /**
         * Owners without default extras get CreationExtras.Empty. ViewModels come from the given
         * factory.
         */
        fun createViewModel(owner: ViewModelStoreOwner, batchProcessor: ViewModelProvider.Factory): ViewModelProvider {
            val defaultViewModelCreationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return ViewModelProvider(
                owner.viewModelStore,
                batchProcessor,
                defaultViewModelCreationExtras
            )
        }

    }

    /* CameraX zoom and ad-SDK adapter set-up, not compiled:
    fun applyZoom(
        scaleFactor: Float,
        smoothZoom: Float,
        fastZoom: Float,
        zoomControl: v9.y_2
    ) {
        zoomControl.c(scaleFactor, 0.0f)
    }

    fun initSdkAdapter(
        context: Context,
        config: com.bykv.vk.openvk.oJ.oJ.oJ.tB.c_2?,
        callback: j7.b_2?
    ) {
        // Locking on f7.b_2 makes the lookup and insert atomic, so each config.si() key gets one
        // adapter.
        synchronized(f7.b_2::class.java) {
            // This leaves only the synchronized block, so a null config still reaches the listener
            // below.
            if (config == null) return@synchronized
            val adapters = f7.b_2.a
            var adapter = adapters[config.si()] as f7.a_2?
            if (adapter == null) {
                adapter = f7.a_2(context, config)
                adapters[config.si()] = adapter
                config.ba(); config.si()
            }
            adapter.e(callback)
            config.ba(); config.si()
        }
        // The listener is notified after the lock is released.
        val listener = da.b_2.c
        if (listener != null) {
            (listener as a3.b_2).i()
        }
    }

    */
}
