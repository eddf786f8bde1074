package app.magnifier;

import android.hardware.camera2.CameraAccessException;
import android.view.View;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.core.content.ContextCompat;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import app.ads.AdUtils;
import app.ads.AnalyticsLogger;

import app.camera.CameraControl;
import app.camera.CameraControlImpl;
import app.camera.CameraState;
import app.camera.CameraStateImpl;
import app.databinding.FragmentMagnifierBinding;

import ui.camera.TaggedDelegate;

/**
 * Handles the flashlight, camera flip, capture and return-from-capture buttons; action selects
 * which.
 */
public final class MagnifierClickListener implements View.OnClickListener {
   public final FragmentMagnifierBinding controls;
   public final MagnifierFragment fragment;
   public final int action;

   public MagnifierClickListener(FragmentMagnifierBinding controls, MagnifierFragment fragment, int action) {
      this.action = action;
      this.controls = controls;
      this.fragment = fragment;
   }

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

            CameraState cameraState;
            Boolean isTorchOn;
            // Without a camera entry or state, the click does nothing.
            if (fragment.cameraEntry != null && (cameraState = fragment.cameraEntry.getCameraState()) != null) {
               isTorchOn = ((CameraStateImpl) cameraState).torchState.isTorchOn();
            } else {
               isTorchOn = null;
            }

            if (isTorchOn == null) {
               return;
            }
            boolean isTorchOn2 = isTorchOn.booleanValue();

            // A false reading from torchState turns the flashlight off and shows the error; no
            // torch is enabled.
            if (!isTorchOn2) {
               fragment.turnOffFlashlight();
               AdUtils.showFlashlightError(fragment.requireHostContext());
            } else if (!fragment.flashlightOn) {
               // Flag and icon change before the control check, so they update even when no
               // control is available.
               fragment.flashlightOn = true;
               controls.flashlightButton.setImageResource(R.drawable.ic_magnifier_flashlight);

               if (fragment.cameraEntry == null) {
                  return;
               }
               CameraControl cameraControl = fragment.cameraEntry.getControl();
               if (cameraControl == null) {
                  return;
               }
               ((CameraControlImpl) cameraControl).enableTorch(isTorchOn2);
            } else {
               fragment.turnOffFlashlight();

               if (fragment.cameraEntry == null) {
                  return;
               }
               CameraControl cameraControl = fragment.cameraEntry.getControl();
               if (cameraControl == null) {
                  return;
               }
               ((CameraControlImpl) cameraControl).enableTorch(false);
            }
            return;
         case 1:
            AnalyticsLogger.logEvent2("Magnifier_flip_camera_btn");
            // The flashlight is switched off before the camera changes.
            fragment.turnOffFlashlight();
            if (fragment.flashlightOn) {
               controls.flashlightButton.setImageResource(R.drawable.ic_magnifier_flashlight);
            }
            // Toggles between 0 and 1; any other index becomes 0.
            fragment.cameraIndex = fragment.cameraIndex == 0 ? 1 : 0;
            try {
               // A failure to start is ignored, and cameraIndex stays switched.
               fragment.startCamera();
            } catch (CameraInfoUnavailableException ignored) {
            } catch (CameraAccessException ignored) {
            }
            return;
         case 2:
            AnalyticsLogger.logEvent2("Magnifier_capture_btn");
            // Hidden for the capture; the default action shows it again.
            controls.captureButton.setVisibility(View.GONE);
            fragment.turnOffFlashlight();

            if (fragment.cameraEntry != null) {
               CameraControl cameraControl = fragment.cameraEntry.getControl();
               if (cameraControl != null) {
                  ((CameraControlImpl) cameraControl).enableTorch(false);
               }
            }
            AnalyticsLogger.logEvent2("Capture_launch");
            // With no imageCapture the button stays hidden and nothing is taken.
            if (fragment.imageCapture != null) {
               // The capture callback runs on the main thread.
               fragment.imageCapture.takePicture(ContextCompat.getMainExecutor(fragment.requireHostContext()), new TaggedDelegate(fragment, 11));
            }
            return;
         default:
            controls.captureButton.setVisibility(View.VISIBLE);
            // Cleared before the controls are shown again.
            AdUtils.shown = false;
            AnalyticsLogger.logEvent2("Capture_backPress");
            fragment.showControls();
            break;
      }
   }
}
