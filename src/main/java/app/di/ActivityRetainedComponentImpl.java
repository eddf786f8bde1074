package app.di;

import inject.Provider2;
import inject.ShowInterstitial;

public final class ActivityRetainedComponentImpl
		implements scopes.RetainedScopeContract, scopes.RetainedEntryContract, injection.ComponentMarker {
	public final ActivityRetainedComponentImpl self = this;
	public final SingletonComponentImpl applicationComponent;
	public final Provider2 factoryProvider;

	public ActivityRetainedComponentImpl(SingletonComponentImpl app) {
		this.applicationComponent = app;
		// The wrapped provider is created once per retained component, so every reader of this
		// field shares the same wrapper.
		this.factoryProvider = ShowInterstitial.cached(new FactoryProvider());
	}
}
