/*
 * Carries the singleton and activity-retained components into each new ViewModelComponentImpl.
 * HiltViewModelFactory calls savedStateHandle, then viewModelLifecycle, then build. The first two
 * return this same builder so the chain continues, and build makes a fresh component from the two
 * stored parents.
 */
package app.ui;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponentImpl;
import app.di.SingletonComponentImpl;
import app.di.ViewModelComponentImpl;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builds the view-model component that HiltViewModelFactory asks for each new view model. */
public final class ViewModelFactoryInfo implements ViewModelComponentBuilder {
	private final SingletonComponentImpl applicationComponent;
	private final ActivityRetainedComponentImpl retainedComponent;

	/**
	 * Both parents are fixed here, and every component built shares them.
	 */
	public ViewModelFactoryInfo(SingletonComponentImpl app, ActivityRetainedComponentImpl retained) {
		this.applicationComponent = app;
		this.retainedComponent = retained;
	}

	@Override
	public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
		return this;
	}

	@Override
	public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
		return this;
	}

	@Override
	public ViewModelComponent build() {
		return new ViewModelComponentImpl(applicationComponent, retainedComponent);
	}
}
