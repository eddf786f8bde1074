/*
 * Runs the compass screen. When the view is created it loads an ad unless the user is premium,
 * starts the heading sensors, picks the dial from the saved style position and wires the buttons.
 * Live data reaches the view through coroutines tied to the view lifecycle: CompassFlowCollector
 * modes 0 to 2, mode 3 for location, and the shared text colour flow. Most methods reach the views
 * through binding!!, so they must run between onCreateView and onDestroyView. onDestroyView turns
 * off the torch, cancels the location collector and stops the sensors before the binding is
 * dropped.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass

import app.address.AddressViewModel
import ads.NativeAdLayout
import ads.NativeAdLoader
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.load
import com.google.android.gms.location.FusedLocationProviderClient
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogUtils
import app.sos.FlashMode
import fragments.AdLoadCallback
import app.compass.observer.BaseFragment
import fragments.CompassBackCallback
import fragments.CompassClickListener
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import level.LevelMeterViewModel
import app.ui.clicks.ClickDispatcher
import app.viewmodel.CompassViewModel
import app.viewmodel.LocationViewModel
import kotlinx.coroutines.CoroutineDispatcher as q_2
import app.compass.observer.CompassFlowCollector
import styles.NetworkViewModelFactory
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.ads.TorchController

@AndroidEntryPoint
class CompassFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and set to null in onDestroyView; each binding!! access outside
     * that window throws.
     */
    var binding: TorraLinBinding? = null
    @Inject
    lateinit var imageLoader: ImageLoader
    /**
     * Scoped to the activity, so its text colour is shared across screens; the other view models
     * belong to this fragment.
     */
    private val configViewModel by activityViewModels<LevelMeterViewModel>()
    private val sensorViewModel by viewModels<CompassViewModel>()
    private val locationViewModel by viewModels<AddressViewModel>()
    private val dialStyleViewModel by viewModels<NetworkViewModelFactory>()
    @JvmField var flashMode = FlashMode.OFF
    private val bannerViewModel by viewModels<LocationViewModel>()
    /**
     * May never be assigned while the view is alive, which is why resetFlashlight checks
     * isInitialized before using it.
     */
    lateinit var flashlightProvider: TorchController
    private var dispatcher: q_2? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    var lastLocation: Location? = null
    /**
     * Never cleared, so the update request to bannerViewModel is sent at most once per fragment
     * instance, even when the view is recreated.
     */
    private var started = false
    private var locationJob: Job? = null

    /**
     * Uses binding!!, so onDestroyView must call this before it clears the binding.
     */
    fun resetFlashlight() {
        flashMode = FlashMode.OFF
        flashOn = false
        binding!!.flashLightIv.setImageResource(R.drawable.ic_flash_off)
        if (::flashlightProvider.isInitialized) flashlightProvider.turnOff()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logEvent("Compass_screen_launch")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView = inflater.inflate(R.layout.fragment_compass, container, false)
        binding = TorraLinBinding.bind(rootView)


        return binding!!.root

    }

    override fun onDestroyView() {
        // A failure while dismissing the shared dialog is swallowed so the rest of the teardown
        // still runs.
        DialogUtils.dialog?.let { dialog ->
            try {
                if (dialog.isShowing) dialog.dismiss()
            }catch (e:Exception){}
        }
        resetFlashlight()
        locationJob?.cancel()
        binding = null
        sensorViewModel.stopCompass()
        super.onDestroyView()
    }
    @JvmField var flashOn = false
    var hasFlash = false

    /** The name the torch click (ClickDispatcher kind 12) reads [hasFlash] by. */
    val hasFlashlight: Boolean get() = hasFlash

    /** The view models as the observer collectors (app/compass/observer) look them up. */
    val levelMeterViewModelLazy: Lazy<LevelMeterViewModel> get() = lazyOf(configViewModel)
    val compassViewModelLazy: Lazy<CompassViewModel> get() = lazyOf(sensorViewModel)
    val addressViewModelLazy: Lazy<AddressViewModel> get() = lazyOf(locationViewModel)
    val locationViewModelLazy: Lazy<LocationViewModel> get() = lazyOf(bannerViewModel)

    /** The dial styles the saved "newCompassStylePosition" indexes. */
    fun dialStyles() = dialStyleViewModel.styleRepository.styles.value

    /** Restarts the heading sensors (WeatherTaskRunnable kind 7). */
    fun startCompass() = sensorViewModel.startCompass(requireActivity(), false)

    /**
     * A reading arrived. Nothing to switch: onViewCreated already shows the turning dial when the
     * device has a compass sensor and keeps the static picture when it has none.
     */
    fun updateCompass() {}

    /** Premium users get no ad under the compass (PremiumStateCollector kind 3). */
    override fun applyPremiumState() {
        // Uses a safe call, so it has no effect when no view exists.
        binding?.adFrameBanner?.visibility = View.GONE
    }

    /** Shows [location] and looks its address up (CompassUpdateHandler). */
    fun updateLocation(location: Location) = updateLocation(this, location)


    override fun onResume() {
        super.onResume()
        var activity = requireActivity()

        AdUtils.applyStatusBarTheme(
            binding!!.root,
            activity
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBanner()
        sensorViewModel.startCompass(requireActivity(), false)
        AnalyticsLogger.logScreenView("CompassScreen", "CompassFragment")
        // Read by the torch click through hasFlashlight.
        hasFlash = requireActivity().packageManager.hasSystemFeature("android.hardware.camera.flash")




        binding!!.run {
            var compassView = compassIv
            var compassPic = defaultCompass


            val compassStyles = dialStyleViewModel.styleRepository.styles.value

            // Defaults to 0 when nothing is saved; the saved value must be a valid index into
            // compassStyles or the next line throws.
            val styleIndex = appPreferences.preferences.getInt("newCompassStylePosition", 0)
            val selectedDrawable = compassStyles[styleIndex]


            // With a sensor, style 0 shows the widget overlay on top of the rose and any other
            // style hides it; both cases load the chosen rose. Without a sensor, the static
            // picture is shown instead, and it is replaced only for non-zero styles, so style 0
            // keeps the picture from the layout.
            if (sensorViewModel.hasCompassSensor()) {
                compassPic.visibility = View.GONE
                compassView.visibility = View.VISIBLE
                if (styleIndex == 0) {
                    compassView.setWidgetVisibility(View.VISIBLE)
                    compassView.loadRoseImage(selectedDrawable.drawableRes, imageLoader)
                } else {
                    compassView.setWidgetVisibility(View.GONE)
                    compassView.loadRoseImage(selectedDrawable.drawableRes, imageLoader)
                }
            } else {
                DialogUtils.showNoSensorDialog(requireActivity(), AdUtils.mainColor)
                compassView.setWidgetVisibility(View.GONE)
                compassPic.visibility = View.VISIBLE
                if (styleIndex != 0) {
                    compassPic.load(selectedDrawable.drawableRes)
                }

            }


            setupBackPress(this@CompassFragment, CompassBackCallback(this@CompassFragment, 1))

            // The premium state, the heading and the address reach the view through the observer
            // collectors; each stops with the view.
            for (mode in 0..2) {
                viewLifecycleOwner.lifecycleScope.launch { CompassFlowCollector(this@CompassFragment, mode).run() }
            }


            // With GPS off, updates start when permission is held and the enable prompt is shown
            // either way. With GPS on, updates start only when permission is held. Otherwise
            // onPermissionGranted or permissionLauncher starts them later.
            if (!locationHelper.isGpsEnabled()) {
                if (locationHelper.hasLocationPermission()) startLocationUpdates()
                promptEnableGps()
            } else if (locationHelper.hasLocationPermission()) {
                startLocationUpdates()
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // updateColors ignores null colours, so the views keep their colours until a real
                // value arrives.
                configViewModel.textColor.collect { updateColors(this@CompassFragment, this@run, it) }
            }

            val savedBackground = appPreferences.preferences.getString("bgImage", "") ?: ""
            if (savedBackground.isNotEmpty()) {
                bgImageCompass.load("http://$savedBackground", imageLoader)
            }

            ivLocation.setOnClickListener(CompassClickListener(this@CompassFragment, 0))
            backPressIv.setOnClickListener(CompassClickListener(this@CompassFragment, 1))
            compassBackgroundBtn.setOnClickListener(CompassClickListener(this@CompassFragment, 2))
            dialStyleBtn.setOnClickListener(CompassClickListener(this@CompassFragment, 3))
            flashLightIv.setOnClickListener(ClickDispatcher(12, this@CompassFragment, this@run))
        }
    }

    /**
     * Swaps the location button for the title and coordinate fields; startLocationUpdates and
     * updateLocation both call it.
     */
    private fun showContent() {
        binding!!.run {
            ivLocation.visibility = View.GONE
            tittleName.visibility = View.VISIBLE
            latitudeTv.visibility = View.VISIBLE
            longitudeTv.visibility = View.VISIBLE
        }
    }






    /**
     * Premium users get nothing. Otherwise, when compassNativeBannerAb is set a native ad fills
     * adFrameBanner and the early return skips the banner, so only one kind of ad is requested.
     */
    private fun loadBanner() {
        val currentBinding = binding!!
        val container = currentBinding.adFrameBanner
        if (!appPreferences.isPremium()) {
            if (com.bumptech.glide.AppFlags.compassNativeBannerAb) {
                NativeAdLoader.showNativeAd(
                    this,
                    "NATIVE_KEY_COMPASS_1",
                    com.bumptech.glide.AppFlags.compass1NativeEnable,
                    container,
                    NativeAdLayout.SMALL_BOTTOM_CTA,
                    "compass_fragment",
                    AdLoadCallback(this, currentBinding, 0)
                )
                return
            }
            val enabled = com.bumptech.glide.AppFlags.compass2BannerEnable
            loadBannerAd(
                "KEY_FOR_COMPASS_BANNER_2",
                enabled,
                container,
                "compass_fragment",
                AdLoadCallback(this, currentBinding, 1)
            )
        }
    }





    fun startLocationUpdates() {
        // Both onViewCreated and the permission callbacks can call this, so the job check keeps a
        // single collector per view and the flag a single update request for the life of this
        // fragment instance.
        if (locationJob?.isActive == true) return

        // Runs before the started check, so a recreated view gets its own collector and visible
        // fields even though no new update request is sent.
        showContent()
        locationJob = viewLifecycleOwner.lifecycleScope.launch {
            CompassFlowCollector(this@CompassFragment, 3).run()
        }
        // Checked after the launch so that a second view only re-subscribes and does not ask
        // bannerViewModel to start again.
        if (started) return
        started = true
        bannerViewModel.startLocationUpdates()
    }

    override fun onPermissionGranted() {
        startLocationUpdates()
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. Updates start only when every requested permission was granted: a
     * result of FINE=true and COARSE=false starts nothing. An empty result also passes, since all
     * is true on an empty collection.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                startLocationUpdates()
            }
        }

    fun updateColors(fragment: CompassFragment, views: TorraLinBinding, color: Int?) {
        // A null colour leaves every view unchanged.
        val newColor = color ?: return

        // Tint the drawn dial only for the default compass style
        val styleIndex = fragment.appPreferences.preferences.getInt("newCompassStylePosition", 0)
        // Only style 0 is tinted; other styles show a loaded image, and that image is left as it
        // is.
        if(styleIndex==0) views.compassIv.setCompassColor(newColor)


        // Set text and icon colors
        views.addressTv.setTextColor(newColor)
        // Text fields get setTextColor, while the icons below get setColorFilter.
        views.latitudeTv.setTextColor(newColor)
        views.longitudeTv.setTextColor(newColor)
        views.tittleName.setTextColor(newColor)
        views.backPressIv.setColorFilter(newColor)
        views.flashLightIv.setColorFilter(newColor)
    }

    private fun updateLocation(fragment: CompassFragment, location: Location?) {
        // A null location is ignored and leaves the shown coordinates as they were.
        location ?: return

        fragment.binding!!.run {
            fragment.showContent()

            // The formatted string is split on four spaces. The first part goes to latitudeTv and
            // the second to longitudeTv, so the format must yield at least two parts or indexing
            // throws.
            val coordinates = AdUtils.formatCoordinates(location.latitude, location.longitude)
            val delimiter = "    "
            val listOfCoordinate = coordinates.split(delimiter)
            Log.d("TAG", "updateLocation: $listOfCoordinate")
            latitudeTv.text = listOfCoordinate[0]
            longitudeTv.text = listOfCoordinate[1]
            val addressViewModel = fragment.locationViewModel
            val latitude = location.latitude
            val longitude = location.longitude
            val repository = addressViewModel.addressRepository
            // The flag is set before the launch. While it stays true, new locations still update
            // the coordinates but start no second address lookup.
            if (!repository.isFetching) {
                repository.isFetching = true
                repository.scope.launch { repository.fetchAddress(latitude, longitude) }
            }
        }
    }
}
