/*
 * Fills the Morse code screen's torch and keyboard helpers from the singleton component during
 * injection. The base class's own injection runs first, and the cast means only a
 * MorseCodeFragment may extend this base.
 */
package morse

import app.ads.KeyboardHider
import app.ads.TorchController
import app.di.FragmentComponentImpl
import app.location.BaseAdFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment

/** Base of the Morse code screen: BaseAdFragment, plus its injected torch and keyboard helpers. */
abstract class BaseFragment : BaseAdFragment() {
    override fun injectFields() {
        // The injected flag turns later calls into no-ops, so the providers are asked only once
        // per fragment instance.
        if (injected) return
        super.injectFields()
        val singletonComponent = (generatedComponent() as FragmentComponentImpl).singletonComponent
        // The cast throws ClassCastException for any subclass other than MorseCodeFragment.
        val fragment = this as MorseCodeFragment
        fragment.flashlightProvider = singletonComponent.torchControllerProvider.get() as TorchController
        fragment.mInputController = singletonComponent.keyboardHiderProvider.get() as KeyboardHider
    }
}
