/*
 * Shows a needle that points from the user's last known location toward a fixed destination and
 * updates it as compass readings arrive. onCreateView builds the binding from the layout's
 * required views. onViewCreated starts two collectors tied to the view lifecycle: one takes
 * locations from the parent fragment, the other takes azimuth readings from the view model. For
 * each reading it works out the bearing relative to the device heading, updates the degree text
 * and animates the needle. When the azimuth comes within a few degrees of the bearing, it gives
 * one vibration and one beep, then stays quiet until the azimuth leaves that window. stopFeedback
 * releases the beep player and cancels vibration when the fragment pauses, stops or destroys its
 * view.
 */
package app.player

import android.location.Location
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.ads.VibratorController
import app.ads.applovin.AdHolder
import app.listeners.ClickDispatcher
import app.viewmodel.CompassViewModel
import camera.image.CameraDialogs
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import views.ViewLookup

class QiblaFragment : InjectableFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The !! reads elsewhere depend on running
     * between those two calls.
     */
    private var binding: AdHolder? = null
    /**
     * vibrated and beepPlayed latch the feedback so it fires once per entry into the alignment
     * window. Both are reset when the azimuth leaves the window.
     */
    private var vibrated = false
    private var beepPlayed = false
    @Inject
    lateinit var vibratorController: VibratorController
    /**
     * Stays null until the parent fragment emits a Location. Until then, azimuth readings change
     * nothing on screen.
     */
    private var lastLocation: Location? = null
    /**
     * Holds the negated azimuth of the last reading, which is the start angle of the next needle
     * animation, so each animation continues from where the previous one ended.
     */
    private var lastRotation = 0f
    /**
     * The bearing to the destination from the latest reading, in the range 0..360, which the
     * alignment test compares with the azimuth.
     */
    private var targetBearing = 0f
    /**
     * Created in onViewCreated and released and set to null by stopFeedback. It is created again
     * on demand when a beep is due.
     */
    private var beepPlayer: MediaPlayer? = null
    private val viewModel: CompassViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_arrow_qibla, container, false)
        // Uses the same pattern as the adapter: missingId tracks the view being looked up, so the
        // exception names the first one missing. clock_wise_direction2 is only checked for
        // presence and is not kept.
        var missingId = R.id.clock_wise_direction
        val directionText = ViewLookup.findChildViewById(R.id.clock_wise_direction, view) as MaterialTextView?
        if (directionText != null) {
            missingId = R.id.clock_wise_direction2
            if ((ViewLookup.findChildViewById(R.id.clock_wise_direction2, view) as MaterialTextView?) != null) {
                missingId = R.id.iv_location
                val locationButton = ViewLookup.findChildViewById(R.id.iv_location, view) as MaterialButton?
                if (locationButton != null) {
                    missingId = R.id.ivNeedle
                    val needle = ViewLookup.findChildViewById(R.id.ivNeedle, view) as ShapeableImageView?
                    if (needle != null) {
                        val layout = view as ConstraintLayout
                        // The order is scrim layout, direction text, location button, needle.
                        // Later code reads them as primary, secondary, tertiary and quaternary.
                        this.binding = AdHolder(layout, directionText, locationButton, needle, 21)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The cast requires this fragment to be a child of QiblaMainFragment; any other parent
            // makes it throw ClassCastException.
            val props = parentFragment as QiblaMainFragment
            // Values that are not a Location are ignored. A Location hides the location button and
            // becomes the origin for the bearing.
            props.selectedText.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest { location ->
                if (location is Location) {
                    val binding = binding
                    (binding!!.tertiary as MaterialButton).visibility = View.GONE
                    lastLocation = location
                }
            }
        }
        val binding = binding
        (binding!!.tertiary as MaterialButton).setOnClickListener(ClickDispatcher(this, 6))
        if (!viewModel.hasCompassSensor()) CameraDialogs.showDialog(
            requireActivity(), AdUtils.mainColor
        )
        // Created up front so the first alignment can beep without waiting to create a player.
        beepPlayer = MediaPlayer.create(requireActivity(), R.raw.beep_once)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.azimuthState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest { compassDataUiModel ->
                val ordinal = compassDataUiModel.sensorAccuracy.ordinal
                val sensorStatus =
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        requireActivity()
                    } else {
                        requireActivity()
                        AdUtils.adsEnabled
                    }
                // rotation is the azimuth used for the animation and the alignment test.
                // currentDegree starts as the reading's degree and is replaced below by the
                // relative angle.
                val rotation = compassDataUiModel.azimuth.value
                var currentDegree = compassDataUiModel.degree
                if (this@QiblaFragment.lastLocation != null) {
                    val binding = this@QiblaFragment.binding
                    val image = binding!!.quaternary as ShapeableImageView
                    val mLocation = this@QiblaFragment.lastLocation
                    if (mLocation != null) {
                        val destinationLoc = Location("service Provider")
                        destinationLoc.latitude = 21.422487.toDouble()
                        destinationLoc.longitude = 39.826206.toDouble()
                        //Calculating bearing
                        var bearTo = mLocation.bearingTo(destinationLoc)
                        // bearingTo returns -180..180 degrees east of north; adding 360 to
                        // negative values maps the result into 0..360, so -30 becomes 330.
                        if (bearTo < 0) {
                            bearTo += 360
                        }
                        // The relative angle is bearing minus heading, wrapped into 0..360. For
                        // example, bearing 330 and heading 350 give -20, which becomes 340.
                        currentDegree = bearTo - currentDegree
                        if (currentDegree < 0) {
                            currentDegree += 360.toFloat()
                        }
                        val facingInt = currentDegree.toDouble()
                        // Counts as facing within one degree of zero on either side. For example,
                        // 0.6 shows the facing text, while 1.5 shows "1°".
                        val isFacing = 359 <= facingInt && facingInt <= 360 || 0 <= facingInt && facingInt <= 1
                        (binding.secondary as MaterialTextView).text =
                            if (isFacing) requireActivity().getString(R.string.facing_qibla_text)
                            else currentDegree.toInt().toString() + "°"

                        // Rotates around the view's centre from the previous end angle to the new
                        // negated azimuth over one second. lastRotation is updated right after
                        // this so the next reading starts from here.
                        val rotationAnimation = RotateAnimation(
                            lastRotation, -rotation,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        rotationAnimation.duration = 1000
                        lastRotation = -rotation
                        targetBearing = bearTo
                        image.rotation = currentDegree
                        image.startAnimation(rotationAnimation)
                        // The window runs from three below to two above the bearing, using
                        // truncated integers. For example, a bearing of 100.7 accepts an azimuth
                        // of 97 through 102.
                        if (rotation.toInt() >= targetBearing.toInt() - 3 && rotation.toInt() <= targetBearing.toInt() + 2) {
                            // The latch is set before the preference check, so a skipped vibration
                            // is not tried again until the azimuth leaves the window. Vibration
                            // needs the Vibrate preference, which defaults to off, and a false
                            // permissionRequested.
                            if (!vibrated) {
                                vibrated = true
                                val sharedPreferences = settings().preferences
                                if (sharedPreferences.getBoolean("Vibrate", false)) {
                                    if (!AdUtils.permissionRequested) {
                                        val vibrator = vibratorController.vibrator
                                        try {
                                            // API 26 and above use a 200 ms one-shot
                                            // VibrationEffect; older versions use the deprecated
                                            // duration overload. Any exception from either call is
                                            // ignored.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                vibrator.vibrate(
                                                    VibrationEffect.createOneShot(
                                                        200,
                                                        VibrationEffect.DEFAULT_AMPLITUDE
                                                    )
                                                )
                                            } else {
                                                @Suppress("DEPRECATION")
                                                vibrator.vibrate(200)
                                            }
                                        } catch (_: Exception) {
                                        }
                                    }
                                }
                            }
                            if (!beepPlayed) {
                                beepPlayed = true
                                if (!AdUtils.permissionRequested) {
                                    // Creates the player again if stopFeedback released it, for
                                    // example after a pause and resume.
                                    if (beepPlayer == null) {
                                        beepPlayer = MediaPlayer.create(requireActivity(), R.raw.beep_once)
                                    }
                                    beepPlayer?.start()
                                }
                            }
                            image.setImageResource(R.drawable.ic_arrow_compass_found)
                        } else {
                            // Leaving the window resets both latches, so the next entry vibrates
                            // and beeps again.
                            vibrated = false
                            beepPlayed = false
                            image.setImageResource(R.drawable.ic_arrow_compass)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Reset on every resume, so vibration and beep are allowed again once the fragment returns
        // to the foreground.
        AdUtils.permissionRequested = false
        super.onResume()
        val activity = requireActivity()
        val scrim = binding!!.primary as ConstraintLayout
        AdUtils.applyStatusBarTheme(scrim, activity)
    }

    override fun onPause() {
        stopFeedback()
        super.onPause()
    }

    override fun onStop() {
        stopFeedback()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialog shown when there is no compass sensor, if it is still showing.
        // Errors during dismissal are ignored.
        val dialog = CameraDialogs.dialog
        if (dialog != null) {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (_: Exception) {
            }
        }
        stopFeedback()
        stopFeedback()
        // After this, any !! access to binding before the next onCreateView throws.
        binding = null
    }

    /**
     * Can be called more than once: after the first call beepPlayer is null, so only the vibrator
     * cancel runs again. The player is released inside a launched coroutine, but the field is
     * cleared at once, so later beeps create a new player.
     */
    fun stopFeedback() {
        beepPlayer?.let { mediaPlayer ->
            coroutineScope.launch {
                mediaPlayer.release()
            }
        }
        beepPlayer = null
        // Cancels any ongoing vibration if the device reports a vibrator. Exceptions are ignored.
        val vibrator = vibratorController.vibrator
        try {
            if (vibrator.hasVibrator()) {
                vibrator.cancel()
            }
        } catch (_: Exception) {
        }
    }
}
