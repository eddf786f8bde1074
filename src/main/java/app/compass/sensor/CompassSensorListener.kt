/*
 * Turns rotation sensor readings into pitch and roll for a spirit level shown in
 * SpiritMeterFragment. The constructor picks a mode: the rotation vector sensor if the device has
 * one, otherwise accelerometer and magnetometer sums combined by getRotationMatrix. Each accepted
 * event builds a rotation matrix, remaps it for the display rotation, takes pitch and roll and
 * writes them into the fragment's level view, which is inflated on first use. Pitch then picks one
 * of three behaviours: showing the tilt as read, blending roll toward an axis, or animating a snap
 * to vertical. Events have no effect until enabled is true and fragment is set.
 */
package app.compass.sensor

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import app.camera2.DebugLog
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.SpiritMeterFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.view.GradienterScreenx_NewLevelerViewInterface
import level.LevelNames

class CompassSensorListener(activity: FragmentActivity) : SensorEventListener {
    /**
     * Must be non-null, together with enabled being true, before onSensorChanged does anything.
     * Past that check it is read with !!.
     */
    var fragment: SpiritMeterFragment? = null

    /**
     * In STANDARD mode these hold decaying sums of accelerometer and magnetometer readings, and
     * only entries 0 to 2 are written. In ROTATION_VECTOR mode magneticValues is replaced by each
     * event's own values array.
     */
    val gravityValues = FloatArray(4)
    var magneticValues = FloatArray(4)

    var enabled = false
    /**
     * Holds the last accuracy reported by the rotation vector sensor or the accelerometer. While
     * it equals SENSOR_STATUS_UNRELIABLE, every event is dropped.
     */
    var accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH

    /**
     * Fixed in init. gravitySensor and magneticSensor can be non-null only in STANDARD mode.
     */
    val sensorMode: Int
    val sensorManager: SensorManager
    val gravitySensor: Sensor?
    val magneticSensor: Sensor?
    val rotationVectorSensor: Sensor?


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Accuracy reports from the magnetometer are ignored here.
        if (this.accuracy != accuracy
            && (sensor == rotationVectorSensor || sensor == gravitySensor)
        ) {
            this.accuracy = accuracy
        }
    }


    override fun onSensorChanged(event: SensorEvent) {
        if (!enabled || fragment == null) return
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) return

        var validRotation = false
        val rotationM = FloatArray(9)
        val eventType = event.sensor.type

        if (sensorMode == STANDARD) {
            val rm = FloatArray(9)

            if (eventType == Sensor.TYPE_ACCELEROMETER) {
                // Each axis becomes (previous + new) * 0.924, a decaying sum rather than an
                // average. With a steady input of 9.8 it settles near 9.8 * 0.924 / 0.076 ≈ 119.
                // The magnetometer sum below settles at nine times a steady input.
                gravityValues[0] = (gravityValues[0] + event.values[0]) * 0.924f
                gravityValues[1] = (gravityValues[1] + event.values[1]) * 0.924f
                gravityValues[2] = (gravityValues[2] + event.values[2]) * 0.924f
            }
            if (eventType == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues[0] = (magneticValues[0] + event.values[0]) * 0.9f
                magneticValues[1] = (magneticValues[1] + event.values[1]) * 0.9f
                magneticValues[2] = (magneticValues[2] + event.values[2]) * 0.9f
            }

            // Runs on every event in this mode. When the two vectors cannot form a rotation it
            // returns false, and this event then stops here.
            validRotation =
                SensorManager.getRotationMatrix(rotationM, rm, gravityValues, magneticValues)
        }

        // In ROTATION_VECTOR mode only rotation vector events get past this check. In STANDARD
        // mode only a valid matrix does.
        if (eventType == Sensor.TYPE_ROTATION_VECTOR
            || eventType == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR || validRotation
        ) {
            if (sensorMode == ROTATION_VECTOR) {
                magneticValues = event.values
                SensorManager.getRotationMatrixFromVector(rotationM, magneticValues)
            }

            val rm = FloatArray(9)

            // displayRotation is the shared value set by the constructor. ROTATION_0 and any other
            // value use AXIS_X and AXIS_Z.
            when (displayRotation) {
                Surface.ROTATION_90 -> {
                    SensorManager.remapCoordinateSystem(
                        rotationM,
                        SensorManager.AXIS_Z,
                        SensorManager.AXIS_MINUS_X,
                        rm
                    )
                }

                Surface.ROTATION_180 -> {
                    SensorManager.remapCoordinateSystem(
                        rotationM,
                        SensorManager.AXIS_MINUS_X,
                        SensorManager.AXIS_MINUS_Z,
                        rm
                    )
                }

                Surface.ROTATION_270 -> {
                    SensorManager.remapCoordinateSystem(
                        rotationM,
                        SensorManager.AXIS_MINUS_Z,
                        SensorManager.AXIS_X,
                        rm
                    )
                }

                else -> {
                    SensorManager.remapCoordinateSystem(
                        rotationM,
                        SensorManager.AXIS_X,
                        SensorManager.AXIS_Z,
                        rm
                    )
                }
            }

            // getOrientation fills azimuth, pitch and roll in radians, and azimuth is not used.
            // Pitch and roll are negated and converted to degrees, and devicePitch below negates
            // pitch back again.
            val angles = FloatArray(3)
            SensorManager.getOrientation(rm, angles)

            val pitchWithoutGimbalLock = -Math.toDegrees(angles[1].toDouble()).toFloat()
            val rollWithoutGimbalLock = -Math.toDegrees(angles[2].toDouble()).toFloat()

            if (!enabled) throw NullPointerException()

            val spiritFragment = fragment!!
            // The first time this runs, the ViewStub in the fragment's binding is inflated and the
            // gradienter screen is cached on the fragment. Later events reuse the cached screen.
            if (spiritFragment.gradienterScreen == null) {
                (spiritFragment.binding!!.content as ViewStub).inflate()
                var view: View? = null
                if (spiritFragment.view != null) {
                    view = spiritFragment.requireView().findViewById<View>(R.id.gradienter_screen)
                }
                spiritFragment.gradienterScreen = view as GradienterScreenx_NewLevelerViewInterface
            }
            val screen = spiritFragment.gradienterScreen ?: return

            val levelView = screen.levelView
            levelView.pitch = pitchWithoutGimbalLock
            levelView.roll = rollWithoutGimbalLock
            val devicePitch = -pitchWithoutGimbalLock
            levelView.currentPitch = devicePitch
            val absPitch = Math.abs(devicePitch)
            // Events are counted in windows of 40. On the 40th event the window is scored and
            // cleared. Before that, each event's angle is stored at index count, so indexes 1 to
            // 39 are filled.
            val count = levelView.sampleCount + 1
            levelView.sampleCount = count

            if (count >= 40) {
                levelView.sampleCount = 0
                var aligned = 0
                // Score the collected samples by how close they lie to 0, ±90 or ±180 degrees
                for (sample in levelView.samples) {
                    val d = sample.toDouble()
                    if (!(d <= -0.5) && !(d >= 0.5) || !(d <= 89.5) && !(d >= 90.5)
                        || !(sample >= -89.0f) && !(d <= -90.5) || !(d >= -179.5) && !(d <= -180.5)
                        || !(d <= 179.5) && !(d >= 180.5)
                    ) {
                        aligned++
                    } else {
                        aligned--
                    }
                }
                // Each sample adds or subtracts one, so over 40 samples the total reaches 40 only
                // when every sample scored as aligned.
                if (aligned == 40) {
                    DebugLog.log(aligned, "true", "angleofDeath")
                    levelView.angleOfDeath = true
                } else {
                    DebugLog.log(aligned, "false", "angleofDeath")
                    // Otherwise an earlier aligned verdict is kept only if this event's roll is
                    // exactly 0 or its pitch is exactly -90.
                    val wasAligned = levelView.angleOfDeath
                    if (wasAligned && rollWithoutGimbalLock == 0.0f) {
                        levelView.angleOfDeath = true
                    } else if (wasAligned && pitchWithoutGimbalLock == -90.0f) {
                        levelView.angleOfDeath = true
                    } else {
                        levelView.angleOfDeath = false
                    }
                }
                levelView.samples = FloatArray(40)
            } else {
                // levelView.pitch was just set to this event's pitch. Pitch is sampled once it
                // goes below -45, and roll is sampled otherwise.
                if (levelView.pitch < -45.0f) {
                    levelView.samples[count] = pitchWithoutGimbalLock
                } else {
                    levelView.samples[count] = rollWithoutGimbalLock
                }
            }

            // absPitch splits the handling into three bands. Below 87 the angles are shown as
            // read. From 87 up to 88, roll is blended toward an axis. At 88 or more, the level is
            // snapped to vertical by animation.
            if (absPitch < 87.0f) {
                // This uses the rollAngle stored by the previous event, folded before testing. For
                // example, rollAngle 200 gives 200 % 180 - 180 = -160, so absRoll is 160.
                val rollDiff = levelView.rollAngle - 0.0f
                val absRoll = Math.abs(
                    if (Math.abs(rollDiff) > 180.0f) rollDiff % 180.0f - 180.0f else rollDiff
                )
                // Tilted mode is chosen when the stored roll is more than 0.5 away from 0, 90 and
                // 180, or when pitch is past 45. Otherwise aligned mode is requested, unless an
                // animation is already running.
                if (absRoll >= 0.5f && (absRoll <= 89.5f || absRoll >= 90.5f) && absRoll <= 179.5f
                    || absPitch > 45.0f
                ) {
                    val state = levelView.orientationState
                    // A switch is requested only when orientationState is not 1 or 3. So repeated
                    // events in this band do not request the switch again.
                    if (state != 1 && state != 3) {
                        Log.d("levelViewLog", "SpiritFragment p firstif")
                        levelView.switchToTiltedMode()
                    }
                } else {
                    val state = levelView.orientationState
                    if (state != 2 && state != 4 && !levelView.isAnimating) {
                        Log.d("levelViewLog", "n firstif")
                        levelView.switchToAlignedMode(500)
                    }
                }
                levelView.pitchAngle = devicePitch
                levelView.rollAngle = -rollWithoutGimbalLock
            } else if (devicePitch < 88.0f && devicePitch > -88.0f) {
                // Clearing isSnapping here means that returning to 88 or more later can start a
                // new snap animation.
                if (levelView.isSnapping) {
                    levelView.isSnapping = false
                }
                val state = levelView.orientationState
                Log.d(
                    "levelViewLog",
                    "SpiritFragment p secondcheck outer" + LevelNames.nameOf(state) + "angle" + devicePitch
                )
                if (state != 1 && state != 3) {
                    Log.d("levelViewLog", "SpiritFragment p secondcheck")
                    levelView.switchToTiltedMode()
                }
                levelView.pitchAngle = devicePitch
                val roll = -rollWithoutGimbalLock
                // Blend the roll toward the nearest axis as the device approaches vertical
                val blend = (absPitch - 87.0f) / 3.0f
                // Blend grows from 0 at 87. At absPitch 87.6 the blend is 0.2: roll 30 becomes 24
                // and roll 100 becomes 98. Roll of exactly ±45, 135 or 180 is set to 0.
                levelView.rollAngle = if (!(-45.0f >= roll) && !(roll >= 45.0f)) {
                    (1.0f - blend) * roll
                } else if (45.0f < roll && roll < 135.0f) {
                    blend * 90.0f + (1.0f - blend) * roll
                } else if (!(135.0f >= roll) && !(roll >= 180.0f) || !(-180.0f <= roll)) {
                    blend * 180.0f + (1.0f - blend) * roll
                } else if (-135.0f < roll && roll < -45.0f) {
                    blend * -90.0f + (1.0f - blend) * roll
                } else if (-180.0f <= roll && roll <= -135.0f) {
                    blend * -180.0f + (1.0f - blend) * roll
                } else {
                    0.0f
                }
            } else if (!levelView.isSnapping) {
                // Pitch snaps to ±90 by its sign, and roll snaps to the nearest multiple of 90.
                // For example, rollAngle 100 gives round(1.11) = 1, so 90. rollAngle -50 gives
                // round(-0.56) = -1, so -90.
                val targetPitch = if (devicePitch >= 0.0f) 90.0f else -90.0f
                val currentRoll = levelView.rollAngle
                val targetRoll = Math.round(currentRoll / 90.0f) * 90.0f
                // isSnapping is set before the animation starts, so further events at 88 or more
                // do not start another animation.
                levelView.isSnapping = true
                val animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("PITCH", devicePitch, targetPitch),
                    PropertyValuesHolder.ofFloat("ROLL", currentRoll, targetRoll)
                )
                animator.setDuration(500L)
                animator.addUpdateListener(LevelUpdateListener(levelView, 2))
                animator.repeatCount = 0
                animator.start()
                val state = levelView.orientationState
                Log.d(
                    "levelViewLog",
                    "SpiritFragment p lastcheck outer" + devicePitch + LevelNames.nameOf(state) +
                        levelView.isSnapping + levelView.isAnimating
                )
                // isAnimating is cleared only when pitch is above 88, which lets the aligned-mode
                // switch below go ahead. At -88 or below, the stored isAnimating still decides.
                if (devicePitch > 88.0) {
                    levelView.isAnimating = false
                }
                Log.d(
                    "levelViewLog",
                    "SpiritFragment p lastcheck outer after" + devicePitch + LevelNames.nameOf(state) +
                        levelView.isSnapping + levelView.isAnimating
                )
                if (state != 2 && state != 4 && !levelView.isAnimating) {
                    Log.d(
                        "levelViewLog",
                        "SpiritFragment p lastcheck" + devicePitch + LevelNames.nameOf(state) + levelView.isSnapping
                    )
                    levelView.switchToAlignedMode(500)
                }
            }
            // Redraws once per accepted event, after all angle and mode fields have been updated.
            levelView.invalidate()
        }
    }

    companion object {
        private const val STANDARD = 1
        private const val ROTATION_VECTOR = 2

        /**
         * Shared by all instances and overwritten by each constructor. The remap in
         * onSensorChanged reads it.
         */
        @JvmField
        var displayRotation = 0
    }


    /**
     * The mode is decided once here. The rotation vector sensor is preferred, and the
     * accelerometer and magnetometer are looked up only when it is missing.
     */
    init {
        val windowManager = activity.window.windowManager
        displayRotation = windowManager.defaultDisplay.rotation

        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorMode = if (rotationVectorSensor != null) ROTATION_VECTOR else STANDARD

        if (sensorMode == STANDARD) {
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        } else {
            gravitySensor = null
            magneticSensor = null
        }
    }
}
