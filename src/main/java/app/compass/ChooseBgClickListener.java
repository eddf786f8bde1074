/*
 * Handles clicks on the background chooser. Kind 0 opens the system Wi-Fi settings through the
 * fragment's launcher, and any other kind logs a back press and navigates up.
 */
package app.compass;

import android.content.Intent;
import android.view.View;

import app.ads.AnalyticsLogger;

import app.location.BaseAdFragment;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment;

import androidx.navigation.NavController;

/** @noinspection ALL*/
public final class ChooseBgClickListener implements View.OnClickListener {
    public final int kind;
    public final ChooseBgFragment fragment;

    public ChooseBgClickListener(ChooseBgFragment fragment, int kind){
        this.kind=kind;
        this.fragment=fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.getWifiSettingsLauncher().launch(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            default:
                {
                    // The event is logged before the NavController lookup, so it is recorded even
                    // when none is found and nothing navigates.
                    AnalyticsLogger.logEvent2("Compass_background_screen_backPress");
                    NavController nav;
                    if ((nav =  BaseAdFragment.findNavController(fragment)) != null) {
                        nav.navigateUp();
                    }
                    return;
                }
        }
    }
}
