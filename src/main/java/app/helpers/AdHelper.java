/*
 * Wraps a SingletonFactory entry in DoubleCheck so the binding is created once and the same
 * instance is returned on every later get().
 */
package app.helpers;

import app.di.SingletonComponentImpl;
import app.di.SingletonFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Builds the singleton-scoped provider for one entry of SingletonFactory's binding table. */
public final class AdHelper {
	private AdHelper() {
	}

	public static Provider provider(SingletonComponentImpl component, int id) {
		return DoubleCheck.provider(new SingletonFactory<Object>(component, id, 0));
	}
}
