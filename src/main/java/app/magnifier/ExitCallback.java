/*
 * Kotlin no-argument callback for leaving the magnifier screen. Mode 0 hands a mode 1 copy to
 * runIfAttached; any other mode performs the exit itself.
 */
package app.magnifier;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment;

import app.ads.AdUtils;
import app.ads.AnalyticsLogger;
import app.location.BaseAdFragment;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;

import kotlin.Unit;

public final class ExitCallback implements Function0<Unit> {
    public final MagnifierFragment fragment;
    public final int mode;

    public ExitCallback(MagnifierFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        switch (mode) {
            case 0: {
                MagnifierFragment fragment = this.fragment;
                // The real exit is deferred as a new mode 1 callback run through runIfAttached.
                fragment.runIfAttached(fragment, new ExitCallback(fragment, 1));
                return Unit.INSTANCE;
            }
            default: {
                MagnifierFragment magnifierFragment = fragment;
                NavController navController = BaseAdFragment.findNavController(magnifierFragment);
                // Without a NavController nothing is logged or reset and the screen stays open.
                if (navController != null) {
                    AnalyticsLogger.logEvent2("Exit_magnifier_btn");
                    // AdUtils.shown is cleared and the controls are shown again before navigating
                    // up, the same reset the capture back action does.
                    AdUtils.shown = false;
                    magnifierFragment.showControls();
                    navController.navigateUp();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
