package app.qibla2

import android.location.Location
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.VibratorController
import app.binding.QiblaBinding
import level.LevelMeterViewModel
import app.listeners.ClickDispatcher
import app.player.ReleasePlayerCoroutine
import app.viewmodel.CompassViewModel
import camera.image.ImageDialogs
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.launch

/**
 * Qibla compass screen: builds its QiblaBinding by hand from required views, then hands the view
 * lifecycle scope to QiblaLocationTask, which starts the collectors that feed location and compass
 * readings back into this fragment. The mutable fields below are shared state that
 * QiblaLocationTask reads and writes on each update. The binding is non-null only between
 * onCreateView and onDestroyView, and every binding!! in this fragment and its tasks relies on
 * that. Pausing, stopping or destroying the view calls stopFeedback, which releases the beep
 * player and cancels vibration.
 */
class QiblaFragment : CompassBaseFragment() {

    /**
     * Nothing in this class assigns it, so it must be set before stopFeedback or any vibration
     * runs, or access throws UninitializedPropertyAccessException.
     */
    lateinit var vibratorController: VibratorController

    val compassViewModel by viewModels<CompassViewModel>()

    /**
     * Scoped to the host activity and shared with its other fragments, unlike compassViewModel,
     * which belongs to this fragment alone.
     */
    val locationViewModel by activityViewModels<LevelMeterViewModel>()

    var binding: QiblaBinding? = null

    /**
     * Stays null until the location flow delivers a Location; compass updates are ignored until
     * then.
     */
    var deviceLocation: Location? = null
    /**
     * End angle of the last dial animation, used as the start angle of the next so successive
     * rotations chain.
     */
    var needleRotation = 0f
    var qiblaBearing = 0f
    var beepPlayer: MediaPlayer? = null
    /**
     * Latches that make vibration and the beep fire once per entry into the Qibla range; leaving
     * the range resets both.
     */
    var hasVibrated = false
    var hasBeeped = false
    /**
     * Release is handed to a coroutine, but beepPlayer is cleared at once so the next beep creates
     * a fresh player. Vibrator errors are caught by runCatching so they do not escape lifecycle
     * callbacks.
     */
    private fun stopFeedback() {
        beepPlayer?.let { player ->
            coroutineScope.launch { ReleasePlayerCoroutine(player, null, 0).invokeSuspend(Unit) }
        }
        beepPlayer = null
        with(vibratorController.vibrator) {
            runCatching {
                if (hasVibrator()) cancel()
            }
        }
    }

    /**
     * Each lookup first sets missingId to the view about to be found, so the first null stops the
     * chain with that ID named; if ivNeedle is absent, the exception names R.id.ivNeedle.
     */
    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, b: Bundle?): android.view.View {
        val v = inflater.inflate(R.layout.fragment_qibla, c, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.clock_wise_direction
        val clockWiseDirection = v.findViewById<MaterialTextView>(R.id.clock_wise_direction)
        if (clockWiseDirection != null) {
            missingId = R.id.clock_wise_direction2
            if (v.findViewById<MaterialTextView>(R.id.clock_wise_direction2) != null) {
                missingId = R.id.ivCompass
                val ivCompass = v.findViewById<ShapeableImageView>(R.id.ivCompass)
                if (ivCompass != null) {
                    missingId = R.id.iv_location
                    val ivLocation = v.findViewById<MaterialButton>(R.id.iv_location)
                    if (ivLocation != null) {
                        missingId = R.id.ivNeedle
                        val ivNeedle = v.findViewById<ShapeableImageView>(R.id.ivNeedle)
                        if (ivNeedle != null) {
                            missingId = R.id.iv_outer_compass
                            val ivOuterCompass = v.findViewById<ShapeableImageView>(R.id.iv_outer_compass)
                            if (ivOuterCompass != null) {
                                missingId = R.id.txt_topdegree
                                val txtTopDegree = v.findViewById<MaterialTextView>(R.id.txt_topdegree)
                                if (txtTopDegree != null) {
                                    // The layout root must be a ScrollView; any other root throws
                                    // ClassCastException here.
                                    val root = v as ScrollView
                                    binding = QiblaBinding(
                                        root,
                                        clockWiseDirection,
                                        ivCompass,
                                        ivLocation,
                                        ivNeedle,
                                        ivOuterCompass,
                                        txtTopDegree,
                                        5
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(v.resources.getResourceName(missingId))
        )
    }

    override fun onDestroyView() {
        run {
            // Dismisses the dialog shown when the device has no compass sensor; any failure while
            // dismissing is ignored.
            ImageDialogs.currentDialog?.runCatching { if (isShowing) dismiss() }
        }

        super.onDestroyView()
        stopFeedback()
        binding = null
    }

    override fun onPause() {
        stopFeedback()
        super.onPause()
    }

    override fun onResume() = with(AdUtils) {
        // Clears the flag QiblaLocationTask checks before vibrating or beeping, so feedback can
        // resume after returning to the screen.
        permissionRequested = false
        super.onResume()
        applyStatusBarTheme(binding!!.root, hostActivity)
    }

    override fun onStop() {
        stopFeedback()
        super.onStop()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Starts the three collectors in the view lifecycle scope, so all of them are cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { QiblaLocationTask(this@QiblaFragment, 2).run(this) }
        val b = binding!!
        with(AnalyticsLogger) { logScreenView("QiblaScreen", "QiblaFragment") }
        b.ivLocation.setOnClickListener(ClickDispatcher(this, 12))
        if (!compassViewModel.hasCompassSensor()) {
            ImageDialogs.show(hostActivity, AdUtils.clickCount)
        }

        (b.txtTopDegree as MaterialTextView).setTextColor(
            ContextCompat.getColor(hostActivity, R.color.default_compass_outer_color)
        )

        // Created again on each view creation; if stopFeedback has released it meanwhile,
        // QiblaLocationTask creates a new one on demand.
        beepPlayer = MediaPlayer.create(hostActivity, R.raw.beep_once)
    }
}
