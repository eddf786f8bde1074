package app.ads

import android.os.Vibrator

/** Holds the device vibrator for the qibla screens' "facing qibla" buzz (DI: vibrationHelperProvider). */
class VibratorController(@JvmField val vibrator: Vibrator)
