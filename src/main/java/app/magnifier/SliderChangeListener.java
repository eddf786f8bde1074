package app.magnifier;

import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment;

import app.ads.AnalyticsLogger;
import app.base.FragmentBase;
import app.camera.CameraControl;
import app.camera.CameraControlImpl;
import app.prefs.AppPrefs;
import app.settings.SettingsClickListener;
import app.sos.SosMode;

/**
 * Routes slider changes to the camera or to the SOS screen depending on mode.
 */
public final class SliderChangeListener {
   public final FragmentBase fragment;
   public final int mode;

   public SliderChangeListener(FragmentBase fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   // Mode 0: exposure slider, 1: zoom slider, otherwise the SOS speed slider.
   public final void onSliderValueChanged(SettingsClickListener slider, float value) {
      int mode = this.mode;
      Slider sliderView = (Slider) slider;
      FragmentBase fragmentBase = fragment;
      switch (mode) {
         case 0: {
            MagnifierFragment fragment = (MagnifierFragment) fragmentBase;
            // The cast truncates toward zero; e.g. 2.7 gives 2 and -2.7 gives -2.
            int exposureIndex = (int) value;

            // Slider changes are ignored while no camera entry or control is bound.
            if (fragment.cameraEntry == null) {
               return;
            }
            CameraControl cameraControl = fragment.cameraEntry.getControl();
            if (cameraControl == null) {
               return;
            }
            ((CameraControlImpl) cameraControl).setExposureIndex(exposureIndex);

            return;
         }
         case 1: {
            MagnifierFragment fragment = (MagnifierFragment) fragmentBase;
            // The slider value is passed on unchanged as the zoom ratio.
            float f = value;

            if (fragment.cameraEntry == null) {
               return;
            }
            CameraControl cameraControl = fragment.cameraEntry.getControl();
            if (cameraControl == null) {
               return;
            }
            ((CameraControlImpl) cameraControl).setZoomRatio(f);

            return;
         }
         default: {
            SosFragment fragment = (SosFragment) fragmentBase;
            // Changes apply only while SOS is active, and the running sequence is cancelled first.
            if (fragment.active) {
               fragment.cancelSos();
               // Whole values 2 to 9 give a delay of value times 100; e.g. 3 gives 300, which is
               // saved as flashingSpeedSOS.
               if (value == 2.0f || value == 3.0f || value == 4.0f || value == 5.0f || value == 6.0f || value == 7.0f || value == 8.0f || value == 9.0f) {
                  fragment.sosDelay = (int) value;
                  fragment.sosDelay *= 100;
                  AppPrefs appPrefs = fragment.getPrefs();
                  int speed = fragment.sosDelay;
                  SharedPreferences.Editor editor = appPrefs.preferences.edit();
                  editor.putInt("flashingSpeedSOS", speed);
                  editor.apply();

                  AnalyticsLogger.logEvent2("Sos_light_sos_btn");

                  fragment.mode = SosMode.SOS;
               } else if (value == 0.0f) {
                  fragment.sosDelay = 100;

                  AppPrefs appPrefs = fragment.getPrefs();
                  int speed = fragment.sosDelay;
                  SharedPreferences.Editor editor = appPrefs.preferences.edit();
                  editor.putInt("flashingSpeedSOS", speed);
                  editor.apply();

                  AnalyticsLogger.logEvent2("Sos_light_sos_btn");

                  fragment.mode = SosMode.SOS;

               } else if (value == 1.0f) {
                  fragment.mode = SosMode.SIMPLE;
               }

               // Runs for every value; a value outside 0 to 9 or a fraction leaves the mode as it
               // was.
               fragment.applyMode();
            }
            return;
         }
      }
   }
}
