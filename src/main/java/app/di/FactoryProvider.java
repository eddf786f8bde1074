package app.di;

import inject.Provider2;
import viewmodel.RetainedLifecycle;

public final class FactoryProvider implements Provider2 {
	/**
	 * Returns a new RetainedLifecycle on every call. Any sharing depends on how the provider is
	 * wrapped.
	 */
	@Override
	public final Object get() {
		return new RetainedLifecycle();
	}
}
