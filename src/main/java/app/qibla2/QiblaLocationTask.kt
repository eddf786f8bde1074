/*
 * Performs one of three jobs, chosen by kind. Kind 0 stores a Location on the fragment and hides
 * the location button. Kind 1 turns a CompassSensorModel into the Qibla bearing, updates both
 * texts, animates dial and needle, gives one-off vibration and beep feedback on entering the Qibla
 * range and tints the outer ring. Any other kind treats its argument as a CoroutineScope and
 * launches the three QiblaLaunchTask collectors. Kind 1 does nothing until kind 0 has set
 * deviceLocation.
 */
package app.qibla2

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.location.Location
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ads.AdUtils
import compass.azimuth.SensorAccuracy
import app.viewmodel.CompassSensorModel
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QiblaLocationTask(
    private val fragment: QiblaFragment,
    private val kind: Int,
) {
    @SuppressLint("SetTextI18n")
    fun run(param: Any?) {
        when (kind) {
            0 -> {
                // Non-Location values are ignored; binding!! assumes the view exists while the
                // collector is active.
                if (param is Location) {
                    val binding = fragment.binding!!

                    binding.ivLocation.visibility = View.GONE
                    fragment.deviceLocation = param
                }
            }
            1-> {

                // Any other argument type throws ClassCastException.
                val model = param as CompassSensorModel

                val accuracy = model.sensorAccuracy
                val azimuth = model.azimuth

                when (accuracy) {
                    SensorAccuracy.HIGH,
                    SensorAccuracy.MEDIUM,
                    SensorAccuracy.LOW,
                    SensorAccuracy.UNRELIABLE -> {
                        fragment.hostActivity
                        AdUtils.adsEnabled
                    }
                    else -> {
                        fragment.hostActivity
                    }
                }

                val clockwiseDegree =
                    fragment.hostActivity.getString(azimuth.direction.stringResId)
                val degree = azimuth.degrees
                val sensorDegree = model.sensorDegree

                // Without a location the update is dropped and the texts and dial keep their
                // previous state.
                if (fragment.deviceLocation != null) {

                    val binding = fragment.binding!!
                    val outerCompass: ImageView = binding.ivOuterCompass as ShapeableImageView
                    val ivNeedle: View = binding.ivNeedle

                    fragment.deviceLocation?.apply {

                        // Position of the Kaaba
                        val kaabaLocation = Location("service Provider")
                        kaabaLocation.latitude = 21.422487
                        kaabaLocation.longitude = 39.826206

                        // bearingTo gives -180..180, so negatives are shifted by 360 before
                        // sensorDegree is subtracted; bearingTo -60 becomes 300, and with
                        // sensorDegree 320 the result is -20.
                        val qiblaBearing = bearingTo(kaabaLocation).let {
                            if (it < 0) it + 360 else it
                        } - sensorDegree

                        // A negative difference gets 360 added once, so -20 becomes 340.
                        val normalizedBearing = if (qiblaBearing < 0) {
                            qiblaBearing + 360
                        } else {
                            qiblaBearing
                        }

                        // Both ranges are inclusive, so 359.4 and 0.8 show "You're Facing Qibla"
                        // while 1.5 shows 1°.
                        val bearingWithinRange = normalizedBearing.toDouble().let { bearingValue ->
                            bearingValue in 359.0..360.0 || bearingValue in 0.0..1.0
                        }

                        (binding.clockWiseDirection as MaterialTextView).text =
                            if (bearingWithinRange) "You're Facing Qibla" else "${normalizedBearing.toInt()}°"

                        (binding.txtTopDegree as MaterialTextView).text = String.format(
                            "%s",
                            "${degree.toInt()}° $clockwiseDegree" +
                                    ""
                        )

                        // The dial turns opposite to the heading; each animation starts from the
                        // stored target rather than the on-screen angle, so an update arriving
                        // within the 1000 ms restarts from the last requested value.
                        val requestedRotation = -degree
                        val rotateAnimation = RotateAnimation(
                            fragment.needleRotation,
                            requestedRotation,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        ).apply {
                            duration = 1000
                            fillAfter = true
                        }
                        // Stored before the animation starts so the next update chains from this
                        // target.
                        fragment.needleRotation = requestedRotation
                        binding.ivCompass.startAnimation(rotateAnimation)

                        fragment.qiblaBearing = normalizedBearing
                        // The dial's animation to -degree carries the needle too, so its own
                        // rotation is the bearing from north and it settles at the bearing shown.
                        ivNeedle.rotation = fragment.qiblaBearing + degree
                        ivNeedle.startAnimation(rotateAnimation)

                        val roundedHeading = degree.toInt()
                        // Adds sensorDegree back so the Qibla angle is on the heading's scale,
                        // folding 360 to 0; normalized 100 with sensorDegree 20 gives 120.
                        val roundedQibla = (normalizedBearing + sensorDegree).toInt() % 360
                        // The inclusive window reaches 3 below and 2 above, so 120 matches
                        // headings 117 to 122.
                        val withinQiblaRange = roundedHeading in (roundedQibla - 3)..(roundedQibla + 2)

                        if (withinQiblaRange) {
                            if (!fragment.hasVibrated) {
                                fragment.hasVibrated = true
                                val s = fragment
                                val prefsMgr = s.prefs
                                // Vibration needs the "Vibrate" preference, which defaults to
                                // false, and is skipped while AdUtils.permissionRequested is set.
                                if (prefsMgr.preferences.getBoolean("Vibrate", false)) {
                                    if (!AdUtils.permissionRequested) {
                                        val vibrator = s.vibratorController.vibrator
                                        try {
                                            // API 26 added VibrationEffect; both paths vibrate
                                            // once for 200 ms.
                                            if (Build.VERSION.SDK_INT >= 26) {
                                                vibrator.vibrate(
                                                    VibrationEffect.createOneShot(
                                                        200L,
                                                        VibrationEffect.DEFAULT_AMPLITUDE
                                                    )
                                                )
                                            } else {
                                                @Suppress("DEPRECATION")
                                                vibrator.vibrate(200L)
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }

                            if (!fragment.hasBeeped) {
                                fragment.hasBeeped = true
                                if (!AdUtils.permissionRequested) {
                                    // Recreates the player if stopFeedback released it;
                                    // MediaPlayer.create can return null, hence the safe call.
                                    val existingPlayer = fragment.beepPlayer ?: MediaPlayer.create(
                                        fragment.hostActivity,
                                        R.raw.beep_once
                                    ).also { fragment.beepPlayer = it }
                                    existingPlayer?.start()
                                }
                            }

                            val highlightColor = ContextCompat.getColor(
                                fragment.hostActivity,
                                R.color.qibla_compass_outer_color
                            )
                            outerCompass.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN)
                        } else {
                            // Resetting both latches lets the next entry into the range vibrate
                            // and beep again.
                            fragment.hasVibrated = false
                            fragment.hasBeeped = false
                            val defaultColor = ContextCompat.getColor(
                                fragment.hostActivity,
                                R.color.default_compass_outer_color
                            )
                            outerCompass.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }

                Unit
            }
            else -> {
                // The three launches run concurrently, and each suspends in its collection until
                // the scope is cancelled.
                val scope = param as CoroutineScope
                scope.launch { with(QiblaLaunchTask(fragment, 0)) { run() } }
                scope.launch { with(QiblaLaunchTask(fragment, 1)) { run() } }
                scope.launch { with(QiblaLaunchTask(fragment, 2)) { run() } }
            }
        }
    }
}
