/*
 * Supplies one of MainActivity's view model parts on demand: kind 0 gives the default factory, 1
 * the view model store, and any other value the default creation extras.
 */
package app.di;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity;

import functions.ResultSupplier;

public final class ActivityViewModelOwner
		implements ResultSupplier {
	public final int kind;
	public final MainActivity activity;

	public ActivityViewModelOwner(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return activity.getDefaultViewModelProviderFactory();
			case 1:
				return activity.getViewModelStore();
			default:
				return activity.getDefaultViewModelCreationExtras();
		}
	}
}
