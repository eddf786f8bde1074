package app.tutorial

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.openad.AppOpenAdManager
import app.location.BaseAdFragment
import app.ui.PremiumStateCollector
import com.google.android.material.textfield.TextInputEditText
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.language.LanguageFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial.TutorialFragment
import app.ads.RemoteConfigManager
import ads.ConsentManager
import app.dial.DialStyleCollector
import ads.interstitial.InterstitialSplashController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
/* Imports of the bodies below that are not compiled:
import loader.LoaderHolder
*/
import app.viewmodel.LocationViewModel
/* Imports of the bodies below that are not compiled:
import premium.ScreenController
*/
import repository.ErrorState
import repository.LoadingState
/* The catch action is written inline in case 7:
import repository.RepositoryFlowAction
*/
import app.data.RepositoryViewModel
import app.di.BackgroundTask
/* Import of the body below that is not compiled:
import views.LoadingOverlay
*/
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.data.PrefsLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Coroutine bodies launched by several screens; [caseIndex] picks the body and [receiver] is its owner.
 */
class TutorialSuspendLambda(
    val receiver: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs the body selected by caseIndex. A receiver of the wrong type throws ClassCastException.
     * Every case returns Unit.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val fragment = receiver as TutorialFragment
                val flow = fragment.viewModel.state
                // Uses the view lifecycle, so collection ends when the view is destroyed even if
                // the fragment lives on.
                val lifecycleOwner = fragment.viewLifecycleOwner
                val lifecycle: Lifecycle = lifecycleOwner.lifecycle
                val premiumStateCollector = PremiumStateCollector(fragment, 1)
                // Collects only while STARTED and restarts when the view returns to STARTED.
                // collectLatest cancels work on an older value when a newer one arrives.
                val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                flowWithLifecycle.collectLatest(premiumStateCollector)
            }
            1 -> {
                val sendChannel = (receiver as ConsentManager).consentChannel
                // send suspends until the channel accepts the value.
                sendChannel.send(Unit)
            }
            2 -> {
                val sendChannel = (receiver as RemoteConfigManager).eventChannel
                sendChannel.send(Unit)
            }
            3 -> {
                // The listener is read after the 10 ms wait. A listener cleared in that time is
                // not called, and a null listener is skipped.
                delay(10L)
                (receiver as InterstitialSplashController).listener?.onAdClosed()
            }
            4 -> {
                delay(10L)
                (receiver as AppOpenAdManager).adListener?.onAdClosed()
            }
            5 -> {
                val fragment = receiver as BaseAdFragment
                val flow = fragment.adViewModel().state
                val lifecycleOwner = fragment.viewLifecycleOwner
                val lifecycle: Lifecycle = lifecycleOwner.lifecycle
                val backgroundTask = BackgroundTask(fragment, null, 3)
                val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                flowWithLifecycle.collectLatest(backgroundTask)
            }
            /* The loader holder, the Morse screen's input, PurchaseActivity's premium use case and the loading overlay that cases 6, 9, 15 and the last one read exist nowhere in the app, and nothing launches them (the screens do this work themselves), so they are not compiled:
            6 -> {
                return (receiver as LoaderHolder).loader.load()
            }
            */
            6, 9, 15 -> throw UnsupportedOperationException("case $caseIndex: not in this build")
            7 -> {
                val viewModel = receiver as RepositoryViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                // Nothing to start while a load is running or after an error
                if (value is LoadingState || value is ErrorState) {
                    return Unit
                }
                // Marks the load as running before it starts, so a second call during it returns
                // at the check above.
                uiState.update { LoadingState }
                val repository = viewModel.repository
                // Upstream work runs on IO. Collection stays in the caller's context.
                val flow = flow<Any?>(androidx.lifecycle.k_2(repository, null, 6)).flowOn(Dispatchers.IO)
                // A failure anywhere upstream becomes the Error state.
                flow.catch { e -> PrefsLoader().handleError(this as FlowCollector<app.data.UiState>, e, viewModel) }
                    .collect(DialStyleCollector(viewModel, 1))
            }
            8 -> {
                val fragment = receiver as LanguageFragment
                val flow = fragment.viewModel.state
                // Uses the fragment's own lifecycle, not the view lifecycle like the other
                // screens.
                val lifecycle: Lifecycle = fragment.lifecycle
                val premiumStateCollector = PremiumStateCollector(fragment, 8)
                val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                flowWithLifecycle.collectLatest(premiumStateCollector)
            }
            /* Not compiled, see case 6:
            9 -> {
                val fragment = receiver as MorseCodeFragment
                // Throws if the view binding is already cleared. The text is read once, when the
                // case runs.
                val message = (fragment.binding!!.inputText as TextInputEditText).text.toString()
                fragment.transmitMessage(message)
            }
            */
            10 -> {
                val fragment = receiver as QiblaMainFragment
                val flow = ViewModelProvider(fragment)[LocationViewModel::class.java].locationFlow
                val lifecycleOwner = fragment.viewLifecycleOwner
                val lifecycle: Lifecycle = lifecycleOwner.lifecycle
                // Stricter than other screens: collection stops as soon as the view leaves
                // RESUMED.
                val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                flowWithLifecycle.collectLatest(androidx.lifecycle.u_2(fragment, null, 10))
            }
            11 -> {
                val viewModel = receiver as LocationViewModel
                val locationController = viewModel.locationController
                val locationFlow = callbackFlow<Any?>(androidx.lifecycle.k_2(locationController, null, 3))
                    .flowOn(locationController.dispatcher)
                locationFlow.collectLatest(androidx.lifecycle.k_2(viewModel, null, 15))
            }
            12 -> {
                // Cancelling within 800 ms skips the dismiss, because delay is cancellable.
                delay(800L)
                (receiver as AlertDialog).dismiss()
            }
            13 -> {
                val fragment = receiver as SettingMainFragment
                val flow = fragment.viewModel.state
                val premiumStateCollector = PremiumStateCollector(fragment, 12)
                // No lifecycle gating here. Collection lasts until the launching scope is
                // cancelled.
                flow.collectLatest(premiumStateCollector)
            }
            14 -> {
                val fragment: BaseAdFragment = receiver as SplashFragment
                val flow = fragment.adViewModel().state
                flow.collectLatest(BackgroundTask(fragment, null, 7))
            }
            /* Not compiled, see case 6:
            15 -> {
                val setIsPremiumUseCase = (receiver as PurchaseActivity).setIsPremiumUseCase
                val screenController = setIsPremiumUseCase.repository as ScreenController
                // Suspends until the block finishes on IO.
                withContext(Dispatchers.IO, BackgroundTask(screenController, null, 9))
            }
            else -> {
                // Cancelling before 3 s leaves the overlay hidden.
                delay(3000L)
                (receiver as LoadingOverlay).view.visibility = View.VISIBLE
            }
            */
            else -> throw UnsupportedOperationException("case $caseIndex: not in this build")
        }
        return Unit
    }
}
