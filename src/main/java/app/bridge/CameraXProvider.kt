package app.bridge

import android.os.Trace

import androidx.lifecycle.a0_2

import camera.image.f1_2
import camera.image.k0_2
import camera.image.r_2

import da.b_2

import tf.i_2

class CameraXProvider(val cameraX: ResourceHolder) {

    /**
     * @param lifecycleOwner the lifecycle owner the use cases are bound to.
     * @param cameraSelector the camera selector which selects the camera.
     * @param useCases the use cases to bind to a lifecycle.
     * @throws IllegalStateException if CameraX has not been initialized yet.
     * @throws UnsupportedOperationException if concurrent camera mode is active.
     */
    fun bindToLifecycle(
        lifecycleOwner: a0_2,
        cameraSelector: r_2,
        vararg useCases: f1_2,
    ): ResourceEntry {
        Trace.beginSection(b_2.g0("CX:bindToLifecycle"))
        try {
            val sessionConfig = cameraX.e
            // 0 without CameraX, otherwise the current camera mode; 2 is concurrent mode
            val cameraMode = if (sessionConfig == null) {
                0
            } else {
                val cameraModeHolder = sessionConfig.g
                    ?: throw IllegalStateException("CameraX not initialized yet.")
                cameraModeHolder.b.b()
            }

            // Checked before markBinding, so a rejected call leaves cameraX unmarked.
            if (cameraMode == 2) {
                throw UnsupportedOperationException(
                    "bindToLifecycle for single camera is not supported in concurrent camera " +
                        "mode, call unbindAll() first"
                )
            }

            ResourceHolder.markBinding(cameraX, 1)
            return ResourceHolder.bindCamera(
                cameraX,
                lifecycleOwner,
                cameraSelector,
                k0_2(i_2.k0(useCases), tf.o_2.a)
            )
        } finally {
            // Runs on every exit, including the throws above, so trace sections stay balanced.
            Trace.endSection()
        }
    }

    /**
     * @param cameraSelector the camera selector to be check the camera availability
     * @return the boolean indicate the camera availability
     */
    fun hasCamera(cameraSelector: r_2): Boolean {
        Trace.beginSection(b_2.g0("CX:hasCamera"))
        try {
            // Reaching a return needs e to be non-null: a null e throws NullPointerException,
            // which is not caught here. c signals an unmatched selector by throwing
            // IllegalArgumentException.
            cameraSelector.c(cameraX.e!!.a.c())
            return true
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        /**
         * Shared instance backed by its own fresh ResourceHolder.
         */
        val DEFAULT = CameraXProvider(ResourceHolder())
    }
}
