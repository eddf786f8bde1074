/*
 * Steps the magnifier's zoom and brightness sliders by button taps instead of dragging, pinned at
 * fixed ends. Only slider values change here; no camera call is made directly, so the effect
 * depends on whatever listens to those sliders.
 */
package app.magnifier;

import android.util.Log;
import android.view.View;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import java.util.Locale;

import app.ads.AnalyticsLogger;
import app.databinding.FragmentMagnifierBinding;

public final class ZoomBrightnessClickListener implements View.OnClickListener {
    public final FragmentMagnifierBinding controls;
    public final int action;

    public ZoomBrightnessClickListener(FragmentMagnifierBinding controls, MagnifierFragment fragment, int action) {
        this.action = action;
        this.controls = controls;
    }

    public ZoomBrightnessClickListener(MagnifierFragment fragment, FragmentMagnifierBinding controls, int action) {
        this.action = action;
        this.controls = controls;
    }

    // Actions: 0 zoom out, 1 zoom in, 2 brightness down, otherwise brightness up.
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                AnalyticsLogger.logEvent2("Magnifier_zoom_dec_btn");
                // Any exception from parsing or setValue is only logged under the tag cbb, and the
                // slider keeps its old value.
                try {
                    // Rounds to one decimal with Locale.US so the text always uses a dot and
                    // parses; e.g. 0.34 gives "0.3", then 0.2 is set.
                    double zoomIndex = Double.parseDouble(String.format(Locale.US, "%.01f", controls.zoomSlider.getValue()));

                    // Parsing "0.1" yields exactly the double 0.1, so this equality holds at the
                    // bottom stop and keeps the value there.
                    if (zoomIndex == 0.1) {
                        controls.zoomSlider.setValue(0.1f);
                    } else {
                        controls.zoomSlider.setValue((float) (zoomIndex - 0.1));
                    }

                } catch (NumberFormatException e) {
                    Log.d("cbb", "onViewCreated: " + e.getMessage());
                } catch (Exception ex) {
                    Log.d("cbb", "onViewCreated: " + ex.getMessage());
                }

                break;
            case 1:
                AnalyticsLogger.logEvent2("Magnifier_zoom_inc_btn");
                try {
                    double zoomIndex = Double.parseDouble(String.format(Locale.US, "%.01f", controls.zoomSlider.getValue()));

                    // At 1.0 the value stays pinned; otherwise, e.g. 0.46 rounds to 0.5 and 0.6 is
                    // set.
                    if (zoomIndex == 1.0) {
                        controls.zoomSlider.setValue(1f);
                    } else {
                        controls.zoomSlider.setValue((float) (zoomIndex + 0.1));
                    }

                } catch (NumberFormatException e) {
                    Log.d("cbb", "onViewCreated: " + e.getMessage());
                } catch (Exception ex) {
                    Log.d("cbb", "onViewCreated: " + ex.getMessage());
                }
                break;
            case 2:
                AnalyticsLogger.logEvent2("Magnifier_brightness_dec_btn");
                // Brightness steps by whole units with no rounding, pinned to -24; e.g. -23.5
                // gives -24.5, so -24 is set.
                double decValue = controls.brightnessSlider.getValue() + -1;
                if (decValue <= -24) {
                    controls.brightnessSlider.setValue(-24f);
                } else {
                    controls.brightnessSlider.setValue((float) decValue);
                }

                break;
            default:
                AnalyticsLogger.logEvent2("Magnifier_brightness_inc_btn");
                double incValue = controls.brightnessSlider.getValue() + 1;

                // Pinned to 24 at the top; e.g. 23.5 gives 24.5, so 24 is set. Neither brightness
                // branch catches exceptions.
                if (incValue >= 24) {
                    controls.brightnessSlider.setValue(24f);
                } else {
                    controls.brightnessSlider.setValue((float) incValue);
                }

                break;
        }
    }
}
