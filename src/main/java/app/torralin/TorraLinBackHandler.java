/*
 * Steps through the compass type screen's back press, one step per kind. Kind 0 asks the
 * interstitial controller to show its ad, passing a kind 1 handler as the callback. Kind 1 runs a
 * kind 2 handler through runIfAttached, and kind 2 logs the event and navigates up. Each step
 * returns Unit.INSTANCE, as Kotlin's Function0 needs.
 */
package app.torralin;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment;

import app.ads.AnalyticsLogger;
import app.location.BaseAdFragment;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TorraLinBackHandler implements Function0 {
    public final int kind;
    public final TorraLinFragment fragment;

    public TorraLinBackHandler(TorraLinFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind;
        switch (kind = this.kind) {
            case 0: {
                TorraLinFragment fragment;
                (fragment = this.fragment).getShowInterstitial().get().showInterstitial(fragment.getActivityContext(), "KEY_FOR_INTER_COMPASS_TYPE_BACK_CLICK", com.bumptech.glide.AppFlags.compassTypeBackClickInterEnable, "compass_type_back_click", new TorraLinBackHandler(fragment, 1));
                return Unit.INSTANCE;
            }
            case 1: {
                TorraLinFragment fragment;
                (fragment = this.fragment).runIfAttached(fragment, new TorraLinBackHandler(fragment, 2));
                return Unit.INSTANCE;
            }
            default: {
                AnalyticsLogger.logEvent2("Compass_Type_screen_backPress");
                TorraLinFragment fragment = this.fragment;
                NavController navController;
                // findNavController can give null, so navigating up is skipped when the fragment
                // has no controller.
                if ((navController = BaseAdFragment.findNavController(fragment)) != null) {
                    navController.navigateUp();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
