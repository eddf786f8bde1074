package app.listeners

import android.os.VibrationEffect

/** The level's haptic tick that CameraHelper.performHapticFeedback plays (API 26 and up). */
object VibrationEffects {
    /** A short one-shot at the device's default strength. */
    @JvmStatic
    fun create(): VibrationEffect = VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE)
}
