/*
 * Drives the magnifier screen under Robolectric and checks that each control reaches the bound
 * CameraX camera itself, not just the views. Every test starts with open. It registers a back lens
 * "0" with a flash and a front lens "1" without one, grants CAMERA unless told not to, and opens
 * the screen from the home card. The fragment and camera helpers then dig the LifecycleCamera out
 * of the nav host's children, so the assertions read zoom, exposure, torch and lens id from the
 * camera. The cameras are registered before AppDriver.home builds the activity.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.magnifier

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.camera.lifecycle.LifecycleCamera
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.slider.Slider
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The magnifier, reached from the home card, over a device camera with five JPEG sizes and a flash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagnifierTest {
    /**
     * The application context: the shadow CameraManager and the permission grant both go through
     * it, so they hold for whatever activity AppDriver.home creates later.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The camera HAL's format of JPEG output (HAL_PIXEL_FORMAT_BLOB), which the map reports as ImageFormat.JPEG. */
    private val HAL_BLOB = 0x21

    /**
     * Adds one camera to the shadow CameraManager with five HAL_BLOB output sizes and the given
     * facing. It has a flash only when facing is LENS_FACING_BACK, so "0" can light its torch and
     * "1" cannot.
     */
    private fun addCamera(id: String, facing: Int) {
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        listOf(4032 to 3024, 1920 to 1080, 1280 to 960, 1280 to 720, 640 to 480).forEach { sizes.addOutputSize(HAL_BLOB, Size(it.first, it.second)) }
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // CameraCharacteristics has no public setters, so the keys are written through its
        // Robolectric shadow before the object is handed to the CameraManager.
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, facing)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
    }

    /**
     * Both lenses are always added, whatever grant says. With grant false, CAMERA is never
     * granted, so the screen has to ask for it and the test answers through
     * AppDriver.answerPermissions.
     */
    private fun open(grant: Boolean = true): MainActivity {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT)
        if (grant) shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        val activity = AppDriver.home()
        AppDriver.open(activity, R.id.compass_magnifier_card, R.id.magnifierFragment, 1000)
        return activity
    }

    /**
     * The activity's first fragment is the nav host. The magnifier is looked up among that host's
     * children, and first throws if none is a MagnifierFragment.
     */
    private fun fragment(activity: MainActivity) = activity.supportFragmentManager.fragments[0]
        .childFragmentManager.fragments.first { it is MagnifierFragment } as MagnifierFragment

    /**
     * The safe cast yields null when the fragment has no camera bound, which is what the denied
     * case asserts.
     */
    private fun camera(activity: MainActivity) = fragment(activity).camera as LifecycleCamera?

    private fun click(activity: MainActivity, id: Int) { activity.findViewById<View>(id).performClick(); AppDriver.idle(200) }

    @Test
    fun permissionDeniedLeavesNoPreviewAndGrantedBindsBackLens() {
        // Denying leaves the screen open with nothing bound. Going home and reopening the card
        // asks again, and this time granting binds lens "0", the back lens, by default.
        val activity = open(grant = false)
        assertTrue(AppDriver.answerPermissions(activity, granted = false).contains(Manifest.permission.CAMERA))
        AppDriver.idle(500)
        assertNull(camera(activity))
        assertEquals(R.id.magnifierFragment, AppDriver.destination(activity))
        activity.onBackPressed()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment)); AppDriver.idle(500)
        AppDriver.open(activity, R.id.compass_magnifier_card, R.id.magnifierFragment)
        AppDriver.answerPermissions(activity)
        AppDriver.idle(1000)
        assertEquals("0", camera(activity)!!.cameraId)
        AppDriver.screenshot(activity.window.decorView, "magnifier_preview")
    }

    @Test
    fun zoomReachesCameraAsLinearZoom() {
        val activity = open()
        val slider = activity.findViewById<Slider>(R.id.zoom_camera_seekbar)
        // The zoom row's buttons: ic_minus_zoom steps down, brightness_zoom steps up.
        click(activity, R.id.brightness_zoom); click(activity, R.id.brightness_zoom)
        assertEquals(0.3f, slider.value, 0.001f)
        assertEquals(slider.value, camera(activity)!!.zoomState.value!!.linearZoom, 0.001f)
        click(activity, R.id.ic_minus_zoom)
        assertEquals(0.2f, camera(activity)!!.zoomState.value!!.linearZoom, 0.001f)
        // Setting the value directly, as a drag would, checks the slider's own listener path as
        // well as the buttons.
        slider.value = 0.8f; AppDriver.idle(100)
        AppDriver.screenshot(activity.window.decorView, "magnifier_zoom")
        assertEquals(slider.value, camera(activity)!!.zoomState.value!!.linearZoom, 0.001f)
    }

    @Test
    fun brightnessReachesCameraAsExposureIndex() {
        val activity = open()
        val slider = activity.findViewById<Slider>(R.id.brightness_seekbar)
        // The brightness row's buttons: ic_minus steps down, ic_plus_iv steps up.
        click(activity, R.id.ic_plus_iv); click(activity, R.id.ic_plus_iv)
        assertEquals(2f, slider.value)
        assertEquals(2, camera(activity)!!.exposureState.exposureCompensationIndex)
        // -23.5 lies between steps. One step down from it ends at -24, not -24.5, and the camera
        // receives the same whole index.
        slider.value = -23.5f; AppDriver.idle(100)
        click(activity, R.id.ic_minus)
        assertEquals(-24f, slider.value)
        AppDriver.screenshot(activity.window.decorView, "magnifier_brightness")
        assertEquals(-24, camera(activity)!!.exposureState.exposureCompensationIndex)
    }

    @Test
    fun torchSwitchesWithItsIconAndFlipChangesLens() {
        val activity = open()
        click(activity, R.id.ivFlashLightOnOff)
        assertEquals(androidx.camera.core.TorchState.ON, camera(activity)!!.torchState.value)
        assertEquals(R.drawable.ic_magnifier_flashlight, shadowOf(activity.findViewById<ImageView>(R.id.ivFlashLightOnOff).drawable).createdFromResId)
        click(activity, R.id.ivFlashLightOnOff)
        assertEquals(androidx.camera.core.TorchState.OFF, camera(activity)!!.torchState.value)
        assertEquals(R.drawable.ic_magnifier_flashlight_off, shadowOf(activity.findViewById<ImageView>(R.id.ivFlashLightOnOff).drawable).createdFromResId)
        click(activity, R.id.ivCameraId)
        assertEquals("1", camera(activity)!!.cameraId)
    }

    @Test
    fun captureShowsResultAndBackReturnsToPreview() {
        val activity = open()
        click(activity, R.id.capture_iv); AppDriver.idle(500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.image_rl).visibility)
        assertNotNull(fragment(activity).capturedBitmap)
        AppDriver.screenshot(activity.window.decorView, "magnifier_result")
        click(activity, R.id.screen_rotation)
        click(activity, R.id.back_iv)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.capture_iv).visibility)
        assertTrue(activity.findViewById<View>(R.id.image_rl).visibility != View.VISIBLE)
        activity.onBackPressed()
        assertTrue(AppDriver.waitFor(activity, R.id.homeFragment, 3000))
    }
}
