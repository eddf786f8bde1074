/*
 * Handles clicks on the compass type screen: kind 0 is the allow-location button, and any other
 * value starts the same interstitial-then-back chain as TorraLinBackHandler kind 0.
 */
package app.torralin;

import android.view.View;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment;

import app.ads.AnalyticsLogger;
import app.location.LocationPermissionFragment;

public final class TorraLinClickListener implements View.OnClickListener {
    public final int kind;
    public final TorraLinFragment fragment;

    public TorraLinClickListener(TorraLinFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AnalyticsLogger.logEvent2("CT_Allow_location_btn");
                // Clears AppFlags.openAdArmed before the permission dialog is opened.
                com.bumptech.glide.AppFlags.openAdArmed = false;
                LocationPermissionFragment.showPermissionDialog(fragment);
                return;
            default:
                TorraLinFragment fragment = this.fragment;
                // Same call as TorraLinBackHandler kind 0, so this click and the back press share
                // one path to navigateUp.
                fragment.getShowInterstitial().get().showInterstitial(fragment.getActivityContext(), "KEY_FOR_INTER_COMPASS_TYPE_BACK_CLICK", com.bumptech.glide.AppFlags.compassTypeBackClickInterEnable, "compass_type_back_click", new TorraLinBackHandler(fragment, 1));
        }
    }
}
