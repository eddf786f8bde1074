/*
 * Shows a live camera preview with two sliders, several buttons, a banner ad and a result layout.
 * onCreate registers the permission launchers, onCreateView resolves every layout view into a
 * MagnifierBinding held in binding, and onViewCreated wires the toolbar and zoom/brightness
 * buttons, then asks for the camera permission. Once the permission is held, setupControls tints
 * and wires the controls and requests the ProcessCameraProvider. The provider's listener stores
 * cameraProvider and calls startCamera to bind preview and imageCapture. onResume rebuilds the
 * controls and reapplies the zoom slider value, and onPause resets the flashlight state. Every
 * method that reads binding!! needs the view to exist, between onCreateView and onDestroyView.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier

import androidx.viewbinding.ViewBindings
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.camera.core.Camera
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.google.common.util.concurrent.ListenableFuture
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.utils.ZoomImageView

import ads.createAdView
import app.ads.AnalyticsLogger
import helpers.ShimmerShowRunnable
import app.ads.TorchController
import helpers.applyStatusBarTheme
import helpers.colorList
import helpers.shown
import app.magnifier.BaseMagnifierFragment
import magnifier.FragmentClickListener
import app.magnifier.MagnifierClickListener
import magnifier.PermissionResultCallback
import app.magnifier.SliderChangeListener
import app.magnifier.ZoomBrightnessClickListener

import databinding.MagnifierBinding
import viewbinding.ResultLayoutBinding

/**
 * Keeps the camera objects in fields so that setupControls, startCamera and the lifecycle
 * callbacks can share them. The click and slider listener classes receive this fragment and
 * binding, and an integer code tells their instances apart.
 */
class MagnifierFragment : BaseMagnifierFragment() {


    /**
     * Assigned only in startCamera, in the same branch as imageCapture, so a non-null imageCapture
     * means preview is initialized too. onResume checks isInitialized because startCamera may
     * never have reached that branch.
     */
    lateinit var preview: Preview
    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    var imageCapture: ImageCapture? = null
    /**
     * Null until startCamera binds successfully; onResume and startCamera reach cameraControl
     * through it with safe calls.
     */
    var camera: Camera? = null
    var capturedBitmap: Bitmap? = null
    lateinit var flashlightProvider: TorchController
    /**
     * Set from the future's listener in setupControls; onResume uses isInitialized on it to tell
     * whether a provider has been obtained at least once.
     */
    lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Holds a lens-facing constant, not a zoom value: startCamera passes it to requireLensFacing,
     * starting with LENS_FACING_BACK.
     */
    var zoomLevel: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Both launchers are registered in onCreate, since registerForActivityResult must be called
     * before the fragment is started; results arrive through PermissionResultCallback with codes 0
     * and 1.
     */
    var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    var secondaryPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Reset to false by turnOffFlashlight on every pause.
     */
    var torchEnabled = false

    var zoomRatio: Float = 0f

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called in that window.
     */
    var binding: MagnifierBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logEvent2("Magnifier_screen_launch")

        cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this, 0))
        secondaryPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_magnifier, container, false)

        // Resolves every view of the layout; the id of the first missing one is reported
        var missingId = R.id.adFrame_banner
        // The do-while(false) runs once and only serves as a block that break@bind can leave. Each
        // lookup first stores its id in missingId, so a break leaves the id of the view that
        // failed: if brightness_seekbar is absent, missingId already equals
        // R.id.brightness_seekbar and the throw after the loop names it. A successful pass returns
        // from inside the block, so that throw is reached only through a break.
        bind@ do {
            val adFrameBanner = ViewBindings.findChildViewById<LinearLayout>(view, R.id.adFrame_banner) ?: break@bind
            missingId = R.id.backPress_iv
            val backPressIv = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.backPress_iv) ?: break@bind
            missingId = R.id.brightness_seekbar
            val brightnessSeekbar = ViewBindings.findChildViewById<Slider>(view, R.id.brightness_seekbar) ?: break@bind
            missingId = R.id.brightness_zoom
            val brightnessZoom = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.brightness_zoom) ?: break@bind
            missingId = R.id.capture_iv
            val captureIv = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.capture_iv) ?: break@bind
            missingId = R.id.group_id
            val groupId = ViewBindings.findChildViewById<Group>(view, R.id.group_id) ?: break@bind
            missingId = R.id.ic_minus
            val icMinus = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_minus) ?: break@bind
            missingId = R.id.ic_minus_zoom
            val icMinusZoom = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_minus_zoom) ?: break@bind
            missingId = R.id.ic_plus_iv
            val icPlusIv = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_plus_iv) ?: break@bind
            missingId = R.id.image_rl
            val imageRl = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.image_rl) ?: break@bind
            missingId = R.id.ivCameraId
            val ivCameraId = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivCameraId) ?: break@bind
            missingId = R.id.ivFlashLightOnOff
            val ivFlashLightOnOff = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivFlashLightOnOff) ?: break@bind
            missingId = R.id.layout_iv
            // layout_iv is an included layout; its own children are looked up inside it with a
            // second once-only block, tracking includedMissingId the same way.
            val layoutIvView = ViewBindings.findChildViewById<View>(view, R.id.layout_iv) ?: break@bind

            var includedMissingId = R.id.adFrame
            var layoutIv: ResultLayoutBinding? = null
            include@ do {
                // adFrame inside the include is checked for presence only and is not passed to
                // ResultLayoutBinding.
                if ((ViewBindings.findChildViewById<LinearLayout>(layoutIvView, R.id.adFrame)) == null) break@include
                includedMissingId = R.id.back_iv
                val backIv = ViewBindings.findChildViewById<ShapeableImageView>(layoutIvView, R.id.back_iv) ?: break@include
                includedMissingId = R.id.iv_result
                val ivResult = ViewBindings.findChildViewById<ZoomImageView>(layoutIvView, R.id.iv_result) ?: break@include
                includedMissingId = R.id.screen_rotation
                val screenRotation =
                    ViewBindings.findChildViewById<ShapeableImageView>(layoutIvView, R.id.screen_rotation) ?: break@include
                layoutIv = ResultLayoutBinding(
                    layoutIvView as ConstraintLayout, backIv, ivResult, screenRotation, 23
                )
            } while (false)
            // A failure inside the include throws here at once with the included child's id,
            // instead of breaking out to the outer throw.
            if (layoutIv == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + layoutIvView.resources.getResourceName(includedMissingId)
                )
            }

            missingId = R.id.low_brightness_iv
            // low_brightness_iv and seekbar_bottom_layout must exist but are not kept in the
            // binding.
            if ((ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.low_brightness_iv)) == null) break@bind
            missingId = R.id.previewView
            val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.previewView) ?: break@bind
            missingId = R.id.seekbar_bottom
            val seekbarBottom = ViewBindings.findChildViewById<FrameLayout>(view, R.id.seekbar_bottom) ?: break@bind
            missingId = R.id.seekbar_bottom_layout
            if ((ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.seekbar_bottom_layout)) == null) break@bind
            missingId = R.id.seekbar_side
            val seekbarSide = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.seekbar_side) ?: break@bind
            missingId = R.id.tittle_name
            val tittleName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tittle_name) ?: break@bind
            missingId = R.id.toolbar_custom
            val toolbarCustom = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar_custom) ?: break@bind
            missingId = R.id.zoom_camera_seekbar
            val zoomCameraSeekbar = ViewBindings.findChildViewById<Slider>(view, R.id.zoom_camera_seekbar) ?: break@bind
            missingId = R.id.zoom_container
            val zoomContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.zoom_container) ?: break@bind

            return MagnifierBinding(
                view as ConstraintLayout,
                adFrameBanner, backPressIv, brightnessSeekbar, brightnessZoom, captureIv,
                groupId, icMinus, icMinusZoom, icPlusIv, imageRl,
                ivCameraId, ivFlashLightOnOff, layoutIv, previewView, seekbarBottom,
                seekbarSide, tittleName, toolbarCustom, zoomCameraSeekbar,
                zoomContainer
            ).also {
                // Stores the binding in the field before its root is returned, so onViewCreated
                // can read it.
                binding = it
            }.root
        } while (false)

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // showControls reads binding!!, so it must run before binding is cleared on the next line.
        showControls()

        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Detaches the old preview from its surface; setupControls then requests the provider
        // again and startCamera builds and binds a new preview.
        if (::preview.isInitialized) {
            preview.setSurfaceProvider(null)
        }
        // cameraProvider is set only after setupControls has run with the permission held, so a
        // resume before that skips this and leaves setup to checkCameraPermission.
        if (::cameraProvider.isInitialized) {
            setupControls()
        }

        // shown is reset only after setupControls has read it, so the next setupControls call
        // shows the controls.
        shown = false
        val value = binding!!.zoomCameraSeekbar.value
        // setLinearZoom takes a fraction from 0 to 1 and the slider value is passed unchanged;
        // with no camera bound yet nothing happens, and startCamera applies the same value after
        // binding.
        camera?.cameraControl?.let { it.setLinearZoom(value) }

        applyStatusBarTheme(binding!!.root, requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the flashlight icon and torchEnabled are back at off when the
        // screen returns.
        turnOffFlashlight()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logScreenView("MagnifierScreen", "MagnifierFragment")


        binding!!.tittleName.text = requireContext().getString(
            R.string.magnifier_text
        )

        binding!!.backPressIv.setOnClickListener(FragmentClickListener(this, 1))

        createAdView(
            "KEY_FOR_MAGNIFIER_BANNER_RECTANGLE",
            com.bumptech.glide.AppFlags.magnifierBannerEnable,
            binding!!.adFrameBanner,
            "magnifier"
        )

        showShimmer(
            this,
            ShimmerShowRunnable(
                9, binding!!, this
            )
        )


        // The integer code, 0 to 3, tells the shared ZoomBrightnessClickListener which of the four
        // buttons it serves.
        binding!!.icMinusZoom.setOnClickListener(ZoomBrightnessClickListener(binding!!, this,0))

        binding!!.brightnessZoom.setOnClickListener(ZoomBrightnessClickListener(binding!!, this,1))

        binding!!.icMinus.setOnClickListener(ZoomBrightnessClickListener(this, binding!!,2))

        binding!!.icPlusIv.setOnClickListener(ZoomBrightnessClickListener(this, binding!!,3))

        // checkCameraPermission sets up the controls itself when the permission is held.
        checkCameraPermission()


    }


    /**
     * Called from checkCameraPermission and onResume. It shows the controls unless shown is set
     * and applies colorList to the slider thumbs and tracks. It then fetches the
     * ProcessCameraProvider asynchronously and registers the slider and button listeners. The
     * camera itself is bound later, when the provider listener runs.
     */
    fun setupControls() {

        if (!shown) {
            showControls()
        }

        binding!!.zoomCameraSeekbar.thumbTintList = ColorStateList.valueOf(
            colorList
        )

        binding!!.brightnessSeekbar.thumbTintList = ColorStateList.valueOf(
            colorList
        )
        binding!!.zoomCameraSeekbar.trackActiveTintList = ColorStateList.valueOf(
            colorList
        )

        binding!!.brightnessSeekbar.trackActiveTintList = ColorStateList.valueOf(
            colorList
        )
        binding!!.brightnessSeekbar.trackActiveTintList = ColorStateList.valueOf(
            colorList
        )


        try {
            cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
                .apply {
                    // The listener runs on the main executor because startCamera touches views; by
                    // then the future has completed, so get does not block.
                    addListener({
                        cameraProvider = cameraProviderFuture.get()
                        startCamera()
                    }, ContextCompat.getMainExecutor(requireContext()))
                }
        } catch (e: Exception) {
        }


        requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)


        // Codes 0 and 1 let SliderChangeListener tell the brightness slider from the zoom slider.
        binding!!.brightnessSeekbar.addOnChangeListener(SliderChangeListener(
            this, 0
        ))

        binding!!.zoomCameraSeekbar.addOnChangeListener(SliderChangeListener(
            this, 1
        ))


        binding!!.captureIv.setOnClickListener(
            MagnifierClickListener(
                binding!!, this, 2
            )
        )

        binding!!.ivFlashLightOnOff.setOnClickListener(
            MagnifierClickListener(
                this, binding!!, 0
            )
        )

        binding!!.ivCameraId.setOnClickListener(
            MagnifierClickListener(
                this, binding!!, 1
            )
        )

        binding!!.layoutIv.backIv.setOnClickListener(
            MagnifierClickListener(
                binding!!, this, 3
            )
        )

        binding!!.layoutIv.screenRotation.setOnClickListener(
            FragmentClickListener(this, 0)
        )
    }

    /**
     * Reads the JPEG output sizes of the first camera id. When the preview view has a display, it
     * builds new Preview and ImageCapture use cases. It then unbinds everything from the provider,
     * binds the lens chosen by zoomLevel to the view lifecycle, and finally applies the zoom
     * slider value.
     */
    fun startCamera() {
        val aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY

        val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIdList = cameraManager.cameraIdList
        var outputSizeList: List<Size> = emptyList()
        if (cameraIdList.isEmpty()) {
            Log.e("CameraSizes", "No cameras available.")
        } else {
            try {
                // Only the first id in cameraIdList is inspected, whichever lens zoomLevel
                // selects.
                val cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(cameraManager.cameraIdList[0])
                val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val outputSizes = map?.getOutputSizes(ImageFormat.JPEG)
                if (outputSizes != null) {
                    outputSizeList = outputSizes.toList()
                } else {
                    Log.e("CameraSizes", "Stream configuration map is null.")
                }
            } catch (e: CameraAccessException) {
                Log.e("CameraSizes", "Camera access error: " + e.message)
            } catch (e: Exception) {
                Log.e("CameraSizes", "Unexpected error: " + e.message)
            }
        }

        // The camera is only bound when the first camera reports at least five JPEG output sizes
        if (outputSizeList.size < 5) {
            // For example, a camera listing three JPEG sizes logs "expected 5, actual 3" and
            // returns before anything is unbound or bound, leaving any earlier binding in place.
            Log.e("CameraError", "Too few sizes (expected 5, actual " + outputSizeList.size + ")")
            return
        }

        try {
            // display is null while the PreviewView is not attached to a window. In that case
            // preview and imageCapture are not rebuilt and keep their earlier values.
            val rotation = binding!!.previewView.display?.rotation

            val provider = cameraProvider
            // requireLensFacing makes binding throw if no camera with that facing exists; the
            // exception is caught at the end of this method.
            val selector = CameraSelector.Builder().requireLensFacing(zoomLevel).build()

            if (rotation != null) {
                preview = Preview.Builder()
                    .setResolutionSelector(
                        ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatioStrategy).build()
                    )
                    .setTargetRotation(rotation)
                    .build()
                    .also {
                        it.setSurfaceProvider(binding!!.previewView.surfaceProvider)
                    }

                // CAPTURE_MODE_MINIMIZE_LATENCY favours capture speed over image quality.
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
            }

            // Clears earlier use cases from the provider so that preview and imageCapture can be
            // bound again without clashing with a previous binding.
            provider.unbindAll()
            val useCase = imageCapture
            // imageCapture is null only if no display was available on any earlier call; then
            // preview was never assigned either, and the bind is skipped.
            if (useCase != null) {
                // Binding to viewLifecycleOwner lets CameraX close the camera when the view is
                // destroyed, even while the fragment itself lives on.
                camera = provider.bindToLifecycle(
                    viewLifecycleOwner, selector, preview, useCase
                )
            }

            // Applies the slider's zoom to the newly bound camera; camera is still null if the
            // bind above was skipped.
            val value = binding!!.zoomCameraSeekbar.value
            camera?.cameraControl?.let { it.setLinearZoom(value) }

        } catch (_: Exception) {
        }
    }

    /**
     * Changes only the icon and the flag; no camera call is made here.
     */
    fun turnOffFlashlight() {
        binding!!.ivFlashLightOnOff.setImageResource(R.drawable.ic_magnifier_flashlight_off)
        torchEnabled = false
    }

    /**
     * When the permission is already held, it runs setupControls and returns true. Otherwise it
     * launches the request and returns false, and the answer arrives later through the launcher's
     * PermissionResultCallback. The launch is skipped if the launcher is null.
     */
    fun checkCameraPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setupControls()
            return true
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.CAMERA
                )
            ) {
                cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
            } else {
                cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
            }
        }
        return false
    }


    /**
     * Hides image_rl if it is showing and makes group_id and seekbar_side visible; needs binding
     * to be non-null.
     */
    fun showControls() {
        binding!!.apply {
            if (this.imageRl.visibility == View.VISIBLE) this.imageRl.visibility =
                View.GONE
            this.groupId.visibility = View.VISIBLE
            this.seekbarSide.visibility = View.VISIBLE

        }

    }


}
