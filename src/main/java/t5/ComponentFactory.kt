/*
 * Supplies Hilt's singleton component for the application, built around the application-context
 * module.
 */
package t5

import android.app.Application
import app.di.SingletonComponentImpl
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/** Creates the application's singleton component the first time MyApp asks for it. */
class ComponentFactory(private val application: Application) : ComponentSupplier {
    /**
     * Builds a new component on each call, so the caller must keep the first one to have a single
     * graph.
     */
    override fun get(): Any = SingletonComponentImpl(ApplicationContextModule(application))
}
