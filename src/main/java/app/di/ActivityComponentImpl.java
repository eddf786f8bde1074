package app.di;

import android.net.ConnectivityManager;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity;

import app.location.ActivityEntryPoint;
import app.purchase.BillingRequest;
import app.ui.ViewModelFactoryInfo;
import checks.ArgumentChecks;
import common.MapBuilder;
import inject.ClassKeyMap;
import maps.ReadOnlyMap;
import sg.q_2;
import viewmodel.ViewModelEntryPoint;

/**
 * Activity-level component. It keeps the application and retained components it was created from.
 */
public final class ActivityComponentImpl
		implements ActivityComponent,
		screen.ActivityInjector,
		page.ActivityInjector,
		ActivityEntryPoint,
		host.ActivityInjector,
		ViewModelEntryPoint,
		scopes.ActivityScopeContract,
		injection.ComponentMarker {

	public final ActivityComponentImpl self = this;
	public final SingletonComponentImpl applicationComponent;
	public final ActivityRetainedComponentImpl activityRetainedComponent;
	public final Hilt_BaseActivity activity;

	public ActivityComponentImpl(
			SingletonComponentImpl app,
			ActivityRetainedComponentImpl retained,
			Hilt_BaseActivity base) {
		this.applicationComponent = app;
		this.activityRetainedComponent = retained;
		this.activity = base;
	}

	public final androidx.localbroadcastmanager.content.b_2 createViewModelFactory() {
		// The count 12 sizes the map and is also passed to the factory. Adding or removing a key
		// means changing all three places.
		ArgumentChecks.checkNonNegative(12, "expectedSize");
		MapBuilder keys = new MapBuilder(12);
		// The map values only mark a key as present. Lookups go by key.
		Boolean present = Boolean.TRUE;
		keys.put("tb.a", present);
		keys.put("lb.h", present);
		keys.put("ub.a", present);
		keys.put("mb.c", present);
		keys.put("nb.c", present);
		keys.put("ub.c", present);
		keys.put("ub.d", present);
		keys.put("qc.h", present);
		keys.put("bc.a", present);
		keys.put("ob.f", present);
		keys.put("ub.e", present);
		keys.put("ub.f", present);
		ReadOnlyMap keyMap = keys.build();
		ClassKeyMap classKeys = new ClassKeyMap(keyMap);
		ViewModelFactoryInfo factoryInfo = new ViewModelFactoryInfo(
				applicationComponent,
				activityRetainedComponent);
		return new androidx.localbroadcastmanager.content.b_2(
				12, classKeys, factoryInfo);
	}

	/**
	 * Each call builds a new instance from the application component's dispatcher and
	 * ConnectivityManager providers. The casts throw if a provider yields another type.
	 */
	public final BillingRequest createConnectivityHelper() {
		return new BillingRequest(
				(q_2) applicationComponent.providecoroutineDispatcher9.get(),
				(ConnectivityManager) applicationComponent.connectivityManagerProvider.get());
	}
}
