/*
 * Holds shared static state for rewarded interstitial ads. It also has a helper that closes the
 * dialog shared through DialogUtils.
 */
package ads;

import androidx.fragment.app.FragmentActivity;

import app.compass.TaggedValue;
import app.dialogs.DialogUtils;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public abstract class RewardedAdManager
{
    public static RewardedInterstitialAd rewardedAd;
    public static final RewardedVideoCallback listener = new RewardedVideoCallback();
    public static final RewardEarnedListener sync = new RewardEarnedListener(7);
    public static boolean adLoading;
    /**
     * Starts true, and dismissDialog sets it true again; nothing shown here ever sets it false.
     */
    public static boolean dismissing = true;

    public static TaggedValue dialogCallback;

    public static void dismissDialog(final FragmentActivity activity, TaggedValue onDismiss) {
        dismissing = true;
        try {
            // Activity liveness is checked here and again together with the showing check, and any
            // Exception from the dismiss is swallowed, so callers never see one.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                android.app.Dialog dialog = DialogUtils.dialog;
                if (dialog != null && !activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
                    dialog.dismiss();
                    // The shared reference is cleared only after a dismiss, so a dialog that was
                    // not showing stays in DialogUtils.dialog.
                    DialogUtils.dialog = null;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
