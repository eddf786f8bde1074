/*
 * Returns a fresh RetainedLifecycleImpl on each get; ActivityRetainedComponentImpl's DoubleCheck
 * wrapper keeps just one.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class FactoryProvider implements Provider {
	@Override
	public final Object get() {
		return new RetainedLifecycleImpl();
	}
}
