/*
 * Dialog dismiss callback whose behavior is chosen by a kind code; kind 0 treats the target as
 * MainActivity.
 */
package app.di;

import android.content.DialogInterface;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity;

public final class DismissListener
		implements android.content.DialogInterface.OnDismissListener {
	public final int kind;
	public final Object target;

	public DismissListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		switch (kind) {
			case 0:
				final MainActivity activity = (MainActivity) target;
				final int $REQUEST_NONE = MainActivity.REQUEST_NONE;
				// Releases the ads and clears exitDialogShown, the same two steps
				// MainClickListener's action 2 performs when the exit dialog is declined.
				activity.releaseAds();
				activity.exitDialogShown = false;
				return;
			default:
				// Library branch (Vungle presenter internals, not on the class path), not built:
				/*
				com.vungle.ads.internal.presenter.g_2.b(
						(com.vungle.ads.internal.presenter.g_2) target, dialog);
				return;
				*/
				throw new UnsupportedOperationException("library branch not built");
		}
	}
}
