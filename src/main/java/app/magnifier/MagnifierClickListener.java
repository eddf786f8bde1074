/*
 * Handles clicks on the magnifier's buttons, one instance per button chosen by the action code.
 * Each branch logs an analytics event, then works on the fragment's camera state: the torch
 * through CameraControl, lens switching through setZoomLevel and startCamera, still capture into a
 * CaptureResultCallback, and restoring the controls after a capture.
 */
package app.magnifier;

import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.core.content.ContextCompat;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import app.ads.AdUtils;
import app.ads.AnalyticsLogger;

import app.databinding.FragmentMagnifierBinding;

public final class MagnifierClickListener implements View.OnClickListener {
   public final FragmentMagnifierBinding controls;
   public final MagnifierFragment fragment;
   public final int action;

   public MagnifierClickListener(FragmentMagnifierBinding controls, MagnifierFragment fragment, int action) {
      this.action = action;
      this.controls = controls;
      this.fragment = fragment;
   }

   /**
    * Same as the other constructor with fragment and binding in swapped order; both store
    * identical fields.
    */
   public MagnifierClickListener(MagnifierFragment fragment, FragmentMagnifierBinding controls, int action) {
      this.action = action;
      this.fragment = fragment;
      this.controls = controls;
   }

   // Actions: 0 flashlight, 1 flip camera, 2 capture, otherwise leave the captured preview.
   @Override
   public void onClick(View v) {
      switch (action) {
         case 0:
            AnalyticsLogger.logEvent2("Magnifier_flash_light_btn");

            Camera camera = fragment.getCamera();
            // Without a bound camera, the click does nothing.
            if (camera == null || camera.getCameraInfo() == null) {
               return;
            }
            // Flash support is read from the camera's info on each click, so it follows the lens
            // currently bound.
            boolean hasFlash = camera.getCameraInfo().hasFlashUnit();

            // A lens without a flash unit turns the flashlight off and shows the error; no torch
            // is enabled.
            if (!hasFlash) {
               fragment.turnOffFlashlight();
               AdUtils.showFlashlightError(fragment.requireActivity());
            } else if (!fragment.getTorchEnabled()) {
               // The fragment's torch flag and the icon are set before the camera call, so a
               // missing CameraControl leaves them on with no torch lit.
               fragment.setTorchEnabled(true);
               controls.flashlightButton.setImageResource(R.drawable.ic_magnifier_flashlight);

               CameraControl cameraControl = camera.getCameraControl();
               if (cameraControl == null) {
                  return;
               }
               cameraControl.enableTorch(true);
            } else {
               // The fragment is told first, then the camera's torch is switched off when a
               // control is available.
               fragment.turnOffFlashlight();

               CameraControl cameraControl = camera.getCameraControl();
               if (cameraControl == null) {
                  return;
               }
               cameraControl.enableTorch(false);
            }
            return;
         case 1:
            AnalyticsLogger.logEvent2("Magnifier_flip_camera_btn");
            // The flashlight is turned off before the lens changes; the icon is reset only if the
            // fragment still reports the torch as enabled.
            fragment.turnOffFlashlight();
            if (fragment.getTorchEnabled()) {
               controls.flashlightButton.setImageResource(R.drawable.ic_magnifier_flashlight);
            }
            // Toggles the lens facing between front (0) and back (1); any other value becomes 0.
            fragment.setZoomLevel(fragment.getZoomLevel() == 0 ? 1 : 0);
            try {
               // A failure to start is ignored, and the lens stays switched.
               fragment.startCamera();
            } catch (Exception ignored) {
            }
            return;
         case 2:
            AnalyticsLogger.logEvent2("Magnifier_capture_btn");
            // The capture button is hidden here and only made visible again by the default action.
            controls.captureButton.setVisibility(View.GONE);
            fragment.turnOffFlashlight();

            // The torch is switched off before the picture is taken.
            if (fragment.getCamera() != null) {
               CameraControl cameraControl = fragment.getCamera().getCameraControl();
               if (cameraControl != null) {
                  cameraControl.enableTorch(false);
               }
            }
            AnalyticsLogger.logEvent2("Capture_launch");
            // With no image capture use case the button stays hidden and nothing is taken.
            if (fragment.getImageCapture() != null) {
               // The result callback runs on the main thread executor; requireContext throws
               // IllegalStateException if the fragment is detached.
               fragment.getImageCapture().takePicture(ContextCompat.getMainExecutor(fragment.requireContext()), new CaptureResultCallback(fragment));
            }
            return;
         default:
            // Restores the capture button, clears AdUtils.shown and shows the controls again, like
            // the exit callback but without navigating.
            controls.captureButton.setVisibility(View.VISIBLE);
            AdUtils.shown = false;
            AnalyticsLogger.logEvent2("Capture_backPress");
            fragment.showControls();
            break;
      }
   }
}
