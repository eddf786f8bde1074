/*
 * One slider listener class shared by two screens: the mode picks exposure or linear zoom on a
 * MagnifierFragment's camera, or the flash speed on an SosFragment. The camera modes do nothing
 * when no camera or CameraControl is bound. fromUser is not checked, so values set in code are
 * applied just like user drags. The fragment is cast per mode, so a mismatched fragment and mode
 * throws ClassCastException.
 */
package app.magnifier;

import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment;

import app.ads.AnalyticsLogger;
import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.fragment.app.Fragment;
import app.prefs.AppPrefs;
import app.sos.FlashMode;

public final class SliderChangeListener implements Slider.OnChangeListener {
   public final Fragment fragment;
   public final int mode;

   public SliderChangeListener(Fragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   // Mode 0: exposure slider, 1: zoom slider, otherwise the SOS speed slider.
   @Override
   public final void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
      int mode = this.mode;
      Fragment fragmentBase = fragment;
      switch (mode) {
         case 0: {
            MagnifierFragment fragment = (MagnifierFragment) fragmentBase;
            // The cast truncates toward zero, e.g. 2.7 gives index 2 and -2.7 gives -2.
            int exposureIndex = (int) value;

            Camera camera = fragment.getCamera();
            if (camera == null) {
               return;
            }
            CameraControl cameraControl = camera.getCameraControl();
            if (cameraControl == null) {
               return;
            }
            cameraControl.setExposureCompensationIndex(exposureIndex);

            return;
         }
         case 1: {
            MagnifierFragment fragment = (MagnifierFragment) fragmentBase;
            // The slider runs 0.1 to 1.0, the linear zoom range (0 = widest, 1 = closest), not a
            // zoom ratio.
            float f = value;

            Camera camera = fragment.getCamera();
            if (camera == null) {
               return;
            }
            CameraControl cameraControl = camera.getCameraControl();
            if (cameraControl == null) {
               return;
            }
            // The value is passed through unchanged.
            cameraControl.setLinearZoom(f);

            return;
         }
         default: {
            SosFragment fragment = (SosFragment) fragmentBase;
            // Changes are ignored unless SOS is active; when it is, the running SOS is cancelled
            // first and applyMode is called at the end whatever the value.
            if (fragment.active) {
               fragment.cancelSos();
               // Exact float matches only: whole values 2 to 9 become a delay of value times 100,
               // e.g. 4.0 gives 400, saved as flashingSpeedSOS; fractional values match no branch
               // and leave the mode unchanged.
               if (value == 2.0f || value == 3.0f || value == 4.0f || value == 5.0f || value == 6.0f || value == 7.0f || value == 8.0f || value == 9.0f) {
                  fragment.sosDelay = (int) value;
                  fragment.sosDelay *= 100;
                  AppPrefs appPrefs = fragment.getPrefs();
                  int speed = fragment.sosDelay;
                  SharedPreferences.Editor editor = appPrefs.preferences.edit();
                  editor.putInt("flashingSpeedSOS", speed);
                  editor.apply();

                  AnalyticsLogger.logEvent2("Sos_light_sos_btn");

                  fragment.mode = FlashMode.SOS;
               } else if (value == 0.0f) {
                  // 0.0 saves a delay of 100, the same as a value of 1 would give if scaled.
                  fragment.sosDelay = 100;

                  AppPrefs appPrefs = fragment.getPrefs();
                  int speed = fragment.sosDelay;
                  SharedPreferences.Editor editor = appPrefs.preferences.edit();
                  editor.putInt("flashingSpeedSOS", speed);
                  editor.apply();

                  AnalyticsLogger.logEvent2("Sos_light_sos_btn");

                  fragment.mode = FlashMode.SOS;

               } else if (value == 1.0f) {
                  // 1.0 switches to simple mode without changing or saving the delay.
                  fragment.mode = FlashMode.SIMPLE;
               }

               fragment.applyMode();
            }
            return;
         }
      }
   }
}
