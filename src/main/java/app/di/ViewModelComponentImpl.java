/*
 * View-model-scoped component that gives Hilt a map from view model class names to providers, each
 * a SingletonFactory bound to the application component, and an empty assisted-factory map.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import javax.inject.Provider;

public final class ViewModelComponentImpl
		implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

	public final SingletonComponentImpl applicationComponent;
	public final ActivityRetainedComponentImpl activityRetainedComponent;

	public ViewModelComponentImpl(
			SingletonComponentImpl app, ActivityRetainedComponentImpl retained) {
		this.applicationComponent = app;
		this.activityRetainedComponent = retained;
	}

	/**
	 * Each key names a view model class; its provider is SingletonFactory's view-model group at the
	 * same index as ActivityComponentImpl's key set.
	 */
	@Override
	public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
		Map<String, Provider<ViewModel>> providers = new HashMap<>(ActivityComponentImpl.VIEW_MODEL_KEYS.length);
		for (int i = 0; i < ActivityComponentImpl.VIEW_MODEL_KEYS.length; i++) {
			if (ActivityComponentImpl.VIEW_MODEL_KEYS[i] != null) {
				// Uses the same table and index as ActivityComponentImpl's key set, so both stay
				// in step. Index 2, CompassViewModel, gets SingletonFactory(app, 2, 1), while null
				// slots such as index 1 get no entry.
				providers.put(ActivityComponentImpl.VIEW_MODEL_KEYS[i], new SingletonFactory<ViewModel>(applicationComponent, i, 1));
			}
		}
		return LazyClassKeyMap.of(providers);
	}

	@Override
	public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
		// Returns an empty map, so no entry is offered for assisted view model creation.
		return Collections.emptyMap();
	}
}
