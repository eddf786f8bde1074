/*
 * Runs the SOS torch screen. The view is inflated into a binding that exists only from
 * onCreateView to onDestroyView. onViewCreated starts the compass, builds the slider labels, sets
 * up the back and torch click listeners, and applies the current mode. applyMode maps mode onto
 * flashlightProvider and starts an SOS coroutine in the view lifecycle scope. The public fields
 * active, sosDelay, mode and flashOn are shared with the listeners and collectors that receive
 * this fragment. flashlightProvider is lateinit, so it must be assigned before onViewCreated calls
 * applyMode.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentSosBinding
import ads.BannerAds
import app.ads2.AdSize2
import app.viewmodel.CompassViewModel
import app.ui.clicks.ClickDispatcher as TorchClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import level.LevelMeterViewModel
import listeners.ClickDispatcher
import app.magnifier.SliderChangeListener
import kotlinx.coroutines.CoroutineDispatcher as q_2
import sos.BaseFragment
import sos.SosMode
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.TorchController
import app.sos.setCustomThumbDrawable

class SosFragment : BaseFragment() {

    private var _binding: FragmentSosBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding: FragmentSosBinding
        get() = _binding!!
    private lateinit var sosSettings: q_2
    private var sosJob: Job? = null
    @JvmField var active = true
    @JvmField var sosDelay = 100
    @JvmField var mode: SosMode = SosMode.SIMPLE
    var flashOn = false

    /**
     * Clears flashOn and cancels the SOS job. A null job is skipped by the safe call, and
     * cancelling an already cancelled job does nothing, so both applyMode and onDestroyView can
     * call this freely.
     */
    fun cancelSos() {
        try {
            flashOn = false
            sosJob?.cancel()
        } catch (e: Exception) {
        }
    }

    lateinit var flashlightProvider: TorchController
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity; sosViewModel below belongs to this fragment alone.
     */
    private val flashViewModel: LevelMeterViewModel by activityViewModels()
    private val sosViewModel: CompassViewModel by viewModels()

    private val flash: TorchController
        get() = flashlightProvider

    /** The view models as the SOS collectors (app/sos) read them. */
    val compassViewModel: CompassViewModel get() = sosViewModel
    val levelMeterViewModel: LevelMeterViewModel get() = flashViewModel

    /** Told of each heading with its accuracy; the SOS compass shows no accuracy hint of its own. */
    fun onAccuracyChanged() = Unit


    /**
     * Shows the bottom banner unless ads are disabled.
     */
    fun showBanner() {
        val root = binding

        // Skip when ads are disabled
        if (adPrefs().isAdFree()) {
            return
        }


        BannerAds.showAdBanner(
            ActFrag = this@SosFragment,
            KEY = "KEY_FOR_SOS_BANNER",
            Google_key = AppFlags.sosBannerEnable,
            adFrame = root.adFrameBottom,
            size = AdSize2.SMALL_BOTTOM_CTA, source_for_Analytics = "sos"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent2("Sos_screen_launch")

    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentSosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The compass and torch are stopped and the job is cancelled before the binding is
        // dropped, so nothing keeps the light on after the screen goes away.
        sosViewModel.stopCompass()
        flash.turnOff()
        try {
            cancelSos()
        } catch (e: java.lang.Exception) {
        }
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val act = requireActivity()
        // Runs on every resume, not only on the first one, so the status bar theme is applied
        // again whenever the screen comes back.
        AdUtils.applyStatusBarTheme(binding.root, act)

    }

    fun applyMode() {
        when (mode) {

            SosMode.SIMPLE -> {
                // Continuous ON
                cancelSos()
                flash.turnOn()
            }

            SosMode.STROBE -> {
                // Steady light; a running SOS job is left alone
                flash.turnOn()
            }

            SosMode.OFF -> {
                // The light click turned the torch off: no job may relight it
                cancelSos()
                flash.turnOff()
            }

            SosMode.SOS -> {
                // Toggle state and start the SOS job
                active = true
                // Flips flashOn on each SOS apply. From false, the first call sets it to true and
                // a second call sets it back to false, but a job is launched either way.
                flashOn = !flashOn
                // Because the job lives in the view lifecycle scope, it is also cancelled when the
                // view is destroyed.
                sosJob = viewLifecycleOwner.lifecycleScope.launch {
                    sosLaunchCoroutine(this@SosFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sosViewModel.startCompass(requireActivity(),false)
        AnalyticsLogger.logScreenView("SosScreen", "SosFragment")
        // The callback runs sosCompassCoroutine after each flash toggle that observeSosState
        // reports.
        observeSosState(this@SosFragment, onAfterFlashToggle = {
            sosCompassCoroutine(this@SosFragment)
        })

        val vb = binding
        val v = vb.flashIv
        showBanner()


        // Setup seekbar labels
        val seekLabels = listOf(
            requireActivity().getString(R.string.sos_text),
            "0", "1", "2", "3", "4", "5", "6", "7", "8"
        )
        with(vb.customSeekbar) {
            // There are ten labels, so valueTo becomes 9f and the slider positions 0 to 9 match
            // the labels one to one, with position 0 being the SOS text.
            valueTo = (seekLabels.size - 1).toFloat()
        }
        seekLabels.forEach { label ->
            vb.labelContainer.addView(TextView(requireActivity()).apply {
                text = label
                textSize = 12f
                // A width of 0 with weight 1 gives each label an equal share of the row, so each
                // one sits over its slider step; setMargins takes pixels.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply { setMargins(12, 0, 12, 0) }
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
        // Listen for slider movements
        vb.customSeekbar.addOnChangeListener(SliderChangeListener(this, 2))
        vb.customSeekbar.setCustomThumbDrawable(R.drawable.ic_custom_thumb_icon)
        // Toolbar & back button
        val tb = vb.toolbarCustom
        tb.titleText.text = requireActivity().getString(R.string.sos_light)
        tb.backButton.setOnClickListener(
            ClickDispatcher(this, 14)
        )



        // With the default SIMPLE mode, this turns the torch on as soon as the view is created.
        applyMode()


        val grey1 = ContextCompat
            .getColor(requireActivity(), R.color.grey2)
        val white = ContextCompat
            .getColor(requireActivity(), R.color.grey3)
        initLights()

        val hasFlash = requireActivity()
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        // The torch button starts with the on drawable, and its click listener receives both the
        // fragment and the binding.
        v.apply {

            AdUtils.setDrawable(this, R.drawable.greener_loght_on)

            // Handle click toggle
            setOnClickListener(TorchClickListener(15, this@SosFragment, vb))
        }





        vb.onOffTv.setTextColor(
            ContextCompat.getColor(requireActivity(), R.color.on_text_color)
        )


    }

}
