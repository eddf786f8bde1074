/*
 * Click handler for MainActivity whose action code picks the reaction: dismissing the sheet,
 * opening Wi-Fi settings, answering the exit dialog, or navigating to the magnifier or Morse code
 * screen.
 */
package app.di;

import android.content.Intent;
import android.view.View;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

import androidx.appcompat.app.AlertDialog;

public final class MainClickListener implements View.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MainClickListener(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				final int $REQUEST_NONE = MainActivity.REQUEST_NONE;
				activity.dismissSheet();
				return;
			case 1:
				final AlertDialog dlg;

				// Dismisses the sheet dialog only if one exists, then clears the reference in
				// either case before launching the Wi-Fi settings screen through the activity's
				// launcher.
				if ((dlg = activity.sheetDialog) != null) {
					dlg.dismiss();
				}

				activity.sheetDialog = null;
				activity.getActivityLauncher().launch(new Intent("android.settings.WIFI_SETTINGS"));
				return;
			case 2:
				activity.exitDialogShown = false;
				app.ads.AnalyticsLogger.INSTANCE.logEvent("Exit_no");
				activity.releaseAds();
				return;
			case 3:
				final int $REQUEST_NONE2 = MainActivity.REQUEST_NONE;
				app.ads.AnalyticsLogger.INSTANCE.logEvent("Exit_yes");
				// Logs the choice, releases ads and only then finishes the activity; action 4 and
				// the default release ads the same way before navigating.
				activity.releaseAds();
				activity.finish();
				return;
			case 4:
				final int $REQUEST_NONE3 = MainActivity.REQUEST_NONE;
				activity.releaseAds();
				activity.getNav().navigate(R.id.magnifierFragment, null);
				return;
			default:
				final int $REQUEST_NONE4 = MainActivity.REQUEST_NONE;
				activity.releaseAds();
				activity.getNav().navigate(R.id.morseCodeFragment, null);
				return;
		}
	}
}
