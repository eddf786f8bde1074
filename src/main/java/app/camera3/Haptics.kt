package app.camera3

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * The level's haptic tick. It is CameraHelper.performHapticFeedback: CameraHelper otherwise holds
 * CameraX and ad-SDK internals and stays out of the build, so the tick the level views call lives
 * here.
 */
object Haptics {
    /**
     * VibrationEffect needs API 26; the code's app.listeners.VibrationEffects.create() is not in
     * the tree, so a short one-shot at the default strength stands for it. Older devices use view haptics, ignoring the global setting,
     * and any failure there is swallowed.
     */
    @JvmStatic
    fun performHapticFeedback(vibrator: Vibrator, view: View) {
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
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
}
