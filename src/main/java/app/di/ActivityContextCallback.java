/*
 * Runs once the activity's context is available. Depending on the kind code given at construction,
 * it either triggers injection on one of several Hilt activity base classes or sets up the
 * AppCompat delegate by hand.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.Hilt_MainActivity;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.bannerAds.Hilt_BaseBannerActivity;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ads.nativeAds.Hilt_BaseNativeSingleActivity;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity;
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.Hilt_PurchaseActivity;


public final class ActivityContextCallback
		implements OnContextAvailableListener {
	public final int kind;
	public final AppCompatActivity activity;

	public ActivityContextCallback(AppCompatActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		switch (kind) {
			case 0:
				((Hilt_MainActivity) activity).inject();
				return;
			case 1:
				((Hilt_BaseBannerActivity) activity).inject();
				return;
			case 2:
				((Hilt_BaseNativeSingleActivity) activity).inject();
				return;
			// Installs the view factory before the delegate's onCreate. It then consumes the
			// restored state stored under the appcompat key, so that bundle is read and dropped,
			// and creates the delegate with a null bundle.
			case 3: {
				final AppCompatActivity activity = this.activity;
				AppCompatDelegate delegate = activity.getDelegate();
				delegate.installViewFactory();
				activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
				delegate.onCreate(null);
				return;
			}
			case 4:
				((Hilt_BaseActivity) activity).inject();
				return;
			// Any kind other than 0 to 4 lands here; the cast throws ClassCastException if the
			// activity is not a Hilt_PurchaseActivity.
			default:
				((Hilt_PurchaseActivity) activity).inject();
				return;
		}
	}
}
