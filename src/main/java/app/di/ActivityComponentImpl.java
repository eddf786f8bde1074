/*
 * Activity-level dependency component. It gives Hilt the set of view model class names to treat as
 * injectable, builds fragment components that point back at this activity component, and creates
 * BillingRequest objects from application-wide providers. ActivityRetainedComponentImpl's builder
 * constructs it with the application component, the retained component and the activity, and it
 * keeps all three for its children.
 */
package app.di;

import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.purchase.BillingRequest;
import app.ui.ViewModelFactoryInfo;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ActivityComponentImpl
		implements ActivityComponent,
		DefaultViewModelFactories.ActivityEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint,
		GeneratedComponent {

	/** The view models SingletonFactory's second group builds, by id; null where an id builds none. */
	public static final String[] VIEW_MODEL_KEYS = {
			"app.address.AddressViewModel",
			null,
			"app.viewmodel.CompassViewModel",
			"ui.viewmodel.ViewModelHolder",
			null,
			"app.viewmodel.LatLonSearchViewModel",
			"app.viewmodel.LocationViewModel",
			"level.LevelMeterViewModel",
			"app.data.RepositoryViewModel",
			"ob.MainViewModel",
			"app.viewmodel.WeatherViewModel",
			"app.viewmodel.WeatherCastViewModel",
	};

	/**
	 * Lets the anonymous fragment builder below refer to this component, because inside that
	 * builder this means the builder itself.
	 */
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

	@Override
	public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		// Only non-null keys enter the set. Of the twelve slots, the two null ones are skipped,
		// which leaves ten class names, each mapped to TRUE as a presence flag.
		Map<String, Boolean> keys = new HashMap<>(VIEW_MODEL_KEYS.length);
		for (String key : VIEW_MODEL_KEYS) {
			if (key != null) {
				keys.put(key, Boolean.TRUE);
			}
		}
		ViewModelFactoryInfo factoryInfo = new ViewModelFactoryInfo(
				applicationComponent,
				activityRetainedComponent);
		return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
				LazyClassKeyMap.of(keys), factoryInfo);
	}

	@Override
	public final FragmentComponentBuilder fragmentComponentBuilder() {
		return new FragmentComponentBuilder() {
			private Fragment fragment;

			@Override
			public FragmentComponentBuilder fragment(Fragment fragment) {
				this.fragment = fragment;
				return this;
			}

			@Override
			public FragmentComponent build() {
				// Passes self, so the fragment component gets this activity component as its
				// parent; if fragment() was never called, null is passed as the fragment.
				return new FragmentComponentImpl(applicationComponent, self, fragment);
			}
		};
	}

	/**
	 * Builds a new BillingRequest on each call, taking its dispatcher and connectivity manager
	 * from the application component's providers and casting each result to the type the
	 * constructor needs.
	 */
	public final BillingRequest createConnectivityHelper() {
		return new BillingRequest(
				(CoroutineDispatcher) applicationComponent.dispatcherProvider.get(),
				(ConnectivityManager) applicationComponent.connectivityManagerProvider.get());
	}
}
