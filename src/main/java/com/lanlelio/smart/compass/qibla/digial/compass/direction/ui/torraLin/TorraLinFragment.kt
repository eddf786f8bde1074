/*
 * Drives a compass screen that turns the dial image against each heading from the compass view
 * model, shows the current coordinates and address, and offers four dial styles plus a camera
 * preview behind the dial. Location work runs through initSensors, which is reached only once
 * location permission is held. It then collects locations into updateLocation, which fills the
 * coordinate labels and starts one address lookup in the address repository. The camera preview is
 * a child fragment added by updateCameraState and removed on pause, on unchecking the switch or
 * without permission. View-bound state is cleared in onDestroyView so a recreated view starts
 * afresh.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.torralin.CollectFlowCoroutine
import app.torralin.TorraLinBackHandler
import app.torralin.TorraLinClickListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads2.AdSize2
import app.address.AddressViewModel
import app.camera.CameraPreviewFragment
import app.compass.TorraLinBinding
import app.torralin.TorraLinHiltBase
import dialogs.DialogUtils
import level.LevelMeterViewModel
import app.location.LocationPermissionFragment
import app.viewmodel.CompassViewModel
import app.viewmodel.LocationViewModel
import coil.load
import com.google.android.material.color.MaterialColors
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import java.text.DecimalFormat
import kotlinx.coroutines.launch

class TorraLinFragment : TorraLinHiltBase() {

    // ---- State Variables ----
    private var _binding: TorraLinBinding? = null
    /**
     * Throws while _binding is null, which is before onCreateView and after onDestroyView, so
     * callbacks that outlive the view must not read it.
     */
    val binding get() = _binding!!
    private val compassViewModel: CompassViewModel by viewModels()
    val sensorViewModel: LocationViewModel by viewModels()
    val locationViewModel: AddressViewModel by viewModels()
    val adViewModel: LevelMeterViewModel by activityViewModels()

    /**
     * Makes initSensors run its body once per fragment view, though it is reached from
     * onViewCreated, onLocationPermissionGranted and the permission result.
     */
    private var initialized = false
    /**
     * Non-null only after a preview fragment has been created; updateCameraState checks it to
     * avoid adding a second preview, and removeCameraFragment resets it.
     */
    private var cameraFragment: CameraPreviewFragment? = null
    /**
     * Last heading received from azimuthFlow, in degrees; the dial is rotated by its negative.
     */
    var azimuth = 0f
    var lastLocation: Location? = null
    /**
     * Both colors stay -1 until onViewCreated resolves them from theme attributes, and -1 is also
     * the fallback when an attribute is missing; updateDialImage reads them.
     */
    private var selectedIconColor = -1
    private var subHeadingColor = -1

    val degreeFormat = DecimalFormat("##")

    /** The host activity as the app/torralin collectors read it. */
    @get:JvmName("hostActivityOf")
    val hostActivity get() = hostActivity()


    /**
     * The result value is ignored because updateCameraState checks the camera permission itself,
     * so a denial simply unchecks the switch.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { updateCameraState() }

    private val locationPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // If permission is still missing after the dialog, nothing starts and ivLocation stays
            // visible for another request.
            if (permissionManager().hasLocationPermission()) initSensors()
        }

    override fun onLocationPermissionGranted() {
        initSensors()
    }

    /**
     * Runs from onViewCreated, onResume and the camera permission result, so it must tolerate
     * repeated calls; the null check on cameraFragment keeps previews from stacking, and
     * commitAllowingStateLoss lets the transaction go through even after state has been saved.
     */
    fun updateCameraState() {
        val hasCamera = ActivityCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        // The preview shows only while the user keeps the camera switch on ("DigitalCompass").
        if (hasCamera && appPrefs.preferences.getBoolean("DigitalCompass", false)) {
            binding.cameraEnable.isChecked = true
            if (cameraFragment == null) {
                cameraFragment = CameraPreviewFragment()
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.surfaceView_container,
                        cameraFragment!!,
                        null
                    )
                    .commitAllowingStateLoss()
            }
        } else {
            binding.cameraEnable.isChecked = false
            removeCameraFragment()
            // Without camera permission the camera preview setting is switched off
            com.applovin.impl.mediation.ads.e_2.u(appPrefs.preferences, "DigitalCompass", false)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent("Compass_Type_screen_launch")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TorraLinBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        try {
            // Any exception from dismissing the sensor dialog is swallowed so the rest of the
            // teardown still runs.
            DialogUtils.sensorDialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
        }
        // Pairs with startCompass in onViewCreated, so each recreated view starts the compass
        // again.
        compassViewModel.stopCompass()
        super.onDestroyView()
        _binding = null
        // Reset so that initSensors on the next view attaches fresh collectors to the new
        // viewLifecycleOwner.
        initialized = false
    }

    override fun onPause() {
        super.onPause()
        // No preview fragment stays attached while paused; onResume rebuilds it through
        // updateCameraState if the switch and permission allow.
        removeCameraFragment()
    }

    override fun onResume() {
        super.onResume()
        updateCameraState()
        val activity = requireActivity()
        AdUtils.applyStatusBarTheme(binding.root, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The compass starts before any permission check, so the dial turns even if location is
        // never granted.
        compassViewModel.startCompass(requireActivity(), true)

        // Permissions Handling
        if (!permissionManager().isLocationEnabled()) {
            // Location service off: start sensors only if permission is already held, and ask the
            // user to enable location. Service on without permission: request it, and a grant
            // returns through onLocationPermissionGranted. Otherwise start directly.
            if (permissionManager().hasLocationPermission()) initSensors()
            promptEnableLocation()
        } else if (!permissionManager().hasLocationPermission()) LocationPermissionFragment.requestPermission(this)
        else initSensors()
        // The sensor dialog shown here is dismissed in onDestroyView.
        if (getCompassViewModel().hasCompassSensor().not()) DialogUtils.showSensorDialog(requireActivity(), AdUtils.mainColor)

        AnalyticsLogger.logScreenView("TorraLinScreen", "TorraLinFragment")
        updateCameraState()
        // Resolved before the style buttons get their listeners, so updateDialImage never runs
        // with the -1 placeholders.
        selectedIconColor = MaterialColors.getColor(requireActivity(), R.attr.icBtnSelection, -1)
        subHeadingColor = MaterialColors.getColor(requireActivity(), R.attr.isSubHeadingColor, -1)

        binding.apply {
            loadBanner()
            viewLifecycleOwner.lifecycleScope.launch {
                // The collector is tied to viewLifecycleOwner and stops with the view. A heading
                // of 90 turns the dial to -90, keeping the dial's north toward north.
                compassViewModel.azimuthFlow.collect { degrees ->
                    azimuth = degrees
                    binding.imageMainDial.rotation = -degrees
                }
            }
            handleBackPress(this@TorraLinFragment) { TorraLinBackHandler(this@TorraLinFragment, 0).invoke() }
            // The initial state is set before the listener is attached, so restoring it neither
            // rewrites the preference nor asks for camera permission.
            cameraEnable.isChecked = appPrefs.preferences.getBoolean("DigitalCompass", false)
            cameraEnable.setOnCheckedChangeListener { _, isChecked ->
                com.applovin.impl.mediation.ads.e_2.u(appPrefs.preferences, "DigitalCompass", isChecked)
                // On check, the permission result reaches updateCameraState, which adds the
                // preview if granted and unchecks the switch if not.
                if (isChecked) cameraPermissionLauncher.launch(Manifest.permission.CAMERA) else removeCameraFragment()
            }

            // initSensors and updateLocation hide ivLocation, so this button is only reachable
            // before location starts.
            ivLocation.setOnClickListener { LocationPermissionFragment.requestPermission(this@TorraLinFragment) }
            backPressIv.setOnClickListener(TorraLinClickListener(this@TorraLinFragment, 1))
            // Each button passes its own index, the same index updateDialImage uses in its button
            // list and its when.
            torraLin.setOnClickListener { updateDialImage(0) }
            torraLinDigital.setOnClickListener { updateDialImage(1) }
            torraLinTelescope.setOnClickListener { updateDialImage(2) }
            torraLinStandard.setOnClickListener { updateDialImage(3) }
        }
    }

    @JvmName("compassViewModelOf")
    fun getCompassViewModel() = compassViewModel
    /**
     * Every style button is reset to the same tint and the telescope overlay hidden; only style 2
     * shows it again. The chosen button then takes the accent tint. Values outside 0..3 change no image.
     */
    fun updateDialImage(selectedStyle: Int) {
        val imageView = binding.imageMainDial
        binding.apply {
            torraLin.backgroundTintList = ColorStateList.valueOf(selectedIconColor)
            torraLin.setTextColor(subHeadingColor)
            torraLinDigital.backgroundTintList = ColorStateList.valueOf(selectedIconColor)
            torraLinDigital.setTextColor(subHeadingColor)
            torraLinTelescope.backgroundTintList = ColorStateList.valueOf(selectedIconColor)
            torraLinTelescope.setTextColor(subHeadingColor)
            torraLinStandard.backgroundTintList = ColorStateList.valueOf(selectedIconColor)
            torraLinStandard.setTextColor(subHeadingColor)
            telescopeLayout.visibility = View.GONE
            // getOrNull makes an out-of-range style leave every button in the reset state instead
            // of throwing.
            listOf(torraLin, torraLinDigital, torraLinTelescope, torraLinStandard).getOrNull(selectedStyle)?.apply {
                backgroundTintList = ColorStateList.valueOf(AdUtils.clickCount); setTextColor(selectedIconColor) }
        }
        when (selectedStyle) {
            0 -> imageView.load(R.drawable.compass_dial)
            1 -> imageView.load(R.drawable.digital_compass_dial)
            2 -> {
                binding.telescopeLayout.visibility = View.VISIBLE
                imageView.load(R.drawable.telescope_dial)
            }

            3 -> imageView.load(R.drawable.compass_standard_dial)
        }
    }

    /**
     * Needs a live view, since it reads binding and viewLifecycleOwner; the initialized flag stops
     * duplicate collectors when several permission paths call it.
     */
    fun initSensors() {
        if (initialized) return
        initialized = true
        binding.ivLocation.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            sensorViewModel.locationFlow.collect { location ->
                lastLocation = location
                updateLocation(location)
            }
        }
        sensorViewModel.requestLocationUpdates()
        // The address of each location reaches addressTv through the address collector.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectFlowCoroutine(this@TorraLinFragment, 2))
    }

    /**
     * A null location only hides ivLocation and returns before any address lookup.
     */
    fun updateLocation(location: Location?) {
        binding.apply {
            ivLocation.visibility = View.GONE
            location?.let {
                ivLocation.visibility = View.GONE
                latitudeTv.visibility = View.VISIBLE
                longitudeTv.visibility = View.VISIBLE

                // latitudeTv takes part 0 and longitudeTv takes part 1 of the formatted string,
                // split on four spaces.
                val coordinates = AdUtils.formatCoordinates(
                    location.latitude,
                    location.longitude
                ).split("    ").also {
                    Log.d("TAG", "updateLocation: $it")
                }

                latitudeTv.text = coordinates[0]
                longitudeTv.text = coordinates[1]

                addressTv.visibility = View.VISIBLE
            }
        }

        val latitude: Double = location?.latitude ?: return
        val longitude: Double = location.longitude
        // Starts the address lookup only once
        val repository = locationViewModel.repository
        // The isLoading flag is set before the launch; while it stays true, later locations start
        // no new lookup.
        if (!repository.isLoading) {
            repository.isLoading = true
            repository.scope.launch { repository.loadAddress(latitude, longitude) }
        }
    }

    fun loadBanner() {
        val bannerType = AdSize2.SMALL_BOTTOM_CTA
        // The trailing lambda hides the bottom ad frame whenever showBanner calls it.
        showBanner(
            "KEY_FOR_COMPASS_TYPE_BANNER", com.bumptech.glide.AppFlags.compassTypeBannerEnable, binding.adFrameBottom, "Compass_type"
        ) { binding.adFrameBottom.visibility = View.GONE }
    }

    fun removeCameraFragment() {
        // The transaction runs only while the preview is still added and the fragment still has an
        // activity, but the reference is cleared either way, so the next updateCameraState builds
        // a new preview.
        cameraFragment?.let {
            if (it.isAdded && activity != null) {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        cameraFragment = null
    }
}
