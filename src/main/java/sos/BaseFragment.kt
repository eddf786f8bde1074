/*
 * Injects the SOS screen's torch and dispatcher and wraps the SOS coroutines of app/sos. The
 * compass, level and flash collectors run together inside one coroutineScope, so
 * sosCompassCoroutine returns only when all of them end, and a failure in one cancels the others.
 * The flash loop runs separately with mode 0, and observeSosState ties work to the view's
 * lifecycle.
 */
package sos

import androidx.lifecycle.lifecycleScope
import app.ads.TorchController
import app.base.FragmentBase
import app.di.FragmentComponentImpl
import app.prefs.AppPrefs
import app.sos.runSosLaunch
import app.sos.startSosLaunches
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the SOS screen: FragmentBase (SliderChangeListener reads its preferences), its injected
 * torch and dispatcher, and the entry points of the SOS coroutines in app/sos.
 */
abstract class BaseFragment : FragmentBase() {
    /** The dispatcher the flash loop runs on (runSosLaunch mode 0). */
    lateinit var coroutineDispatcher: CoroutineDispatcher

    /**
     * A read-only view of the base's preferences.
     */
    val preferenceStore: AppPrefs get() = sharePreference

    override fun injectFields() {
        // Injection runs once; a repeat call leaves both fields as they are.
        if (injected) return
        super.injectFields()
        val singletonComponent = (generatedComponent() as FragmentComponentImpl).singletonComponent
        (this as SosFragment).flashlightProvider = singletonComponent.torchControllerProvider.get() as TorchController
        // Until this runs, reading coroutineDispatcher throws
        // UninitializedPropertyAccessException, so the flash loop must start after injection.
        coroutineDispatcher = singletonComponent.dispatcherProvider.get() as CoroutineDispatcher
    }

    /** Starts the compass, level and flash-state collectors together and waits for them. */
    suspend fun sosCompassCoroutine(fragment: SosFragment) = coroutineScope { startSosLaunches(fragment) }

    /** Runs the SOS flash loop until it is cancelled or the flash is turned off. */
    suspend fun sosLaunchCoroutine(fragment: SosFragment) = runSosLaunch(fragment, 0)

    /** Runs onAfterFlashToggle in the view's scope, so it ends with the view. */
    fun observeSosState(fragment: SosFragment, onAfterFlashToggle: suspend () -> Unit) {
        // Call this only while the view exists, since viewLifecycleOwner throws otherwise. The job
        // is cancelled when the view is destroyed rather than the fragment, and it runs on
        // lifecycleScope's main dispatcher.
        fragment.viewLifecycleOwner.lifecycleScope.launch { onAfterFlashToggle() }
    }

    /** Called once the SOS views are built; nothing in the code says what more it set up. */
    fun initLights() {}
}
