/*
 * Keeps the consent state for one context and asks it to refresh, using isRequesting to stop a
 * second request from starting while one is pending. Whenever the device is offline or the request
 * throws, launchConsentLoad runs instead: it clears the guard and launches a coroutine in
 * coroutineScope whose block is built from this manager. consentFlow exposes consentChannel to
 * collectors.
 */
package ads

import android.app.Activity
import android.content.Context
import app.ads.InternetController
import app.callbacks.MultiCallback
import app.consent.ConsentUpdateListener
import app.tutorial.TutorialSuspendLambda
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ConsentManager(
    context: Context,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val internetChecker: InternetController
) {
    @JvmField
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    @JvmField
    val consentChannel: Channel<Unit> = Channel<Unit>()

    @JvmField
    val consentFlow: Flow<Unit> = consentChannel.receiveAsFlow()
    @JvmField
    var isRequesting = false

    /** The name other screens read [consentInfo] under. */
    val consentInformation: ConsentInformation
        get() = consentInfo

    fun launchConsentLoad() {
        // Clearing the guard first lets a later requestConsent start a new request.
        isRequesting = false
        coroutineScope.launch(block = TutorialSuspendLambda(this, null, 1))
    }

    fun requestConsent(activity: Activity) {
        // This branch does not return, so an offline call still goes on to the request below
        // unless one is already pending.
        if (!internetChecker.isConnected()) {
            launchConsentLoad()
        }
        if (isRequesting) {
            return
        }
        isRequesting = true
        try {
            val params = ConsentRequestParameters.Builder().build()
            consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                ConsentUpdateListener(8, activity, this),
                MultiCallback(this, 22)
            )
        } catch (e: Exception) {
            // launchConsentLoad also clears isRequesting, so a request that threw does not block
            // later calls.
            launchConsentLoad()
        }
    }
}
