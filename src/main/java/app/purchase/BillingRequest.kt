/*
 * Holds the dispatcher and connectivity service that the flow's body reads. Each getNetworkFlow
 * call builds a cold flow, so each collection runs the body anew.
 */
package app.purchase

import android.net.ConnectivityManager
import androidx.lifecycle.k_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The network monitor (not billing) that MainActivity and the mosque page collect: it emits
 * whether a validated internet connection is up, from the callback flow of SuspendBlockContinuation
 * kind 18, on [dispatcher].
 */
class BillingRequest(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val service: ConnectivityManager
) {
    fun getNetworkFlow(): Flow<Boolean> = callbackFlow<Boolean>(k_2<Unit>(this, null, 18))
}
