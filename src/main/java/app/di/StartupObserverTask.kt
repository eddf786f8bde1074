/*
 * Feeds MainActivity's network, remote-config and consent flows into MainActivityCoroutine runs
 * tagged 0, 1 or 2. run suspends until the chosen flow completes or its coroutine is cancelled.
 */
package app.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/** Collects one of MainActivity's flows, chosen by [taskIndex], while the activity is at least started. */
class StartupObserverTask(
    private val activity: MainActivity,
    private val taskIndex: Int
) {

    suspend fun run() {
        when (taskIndex) {

            0 -> {
                val monitor = activity.mNetworkMonitorImp
                val networkFlow = monitor.getNetworkFlow()
                    .flowOn(monitor.dispatcher)
                    .conflate()
                    .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
                // The network monitor's dispatcher runs upstream work, and conflate drops values
                // that arrive while one is still being handled. collectLatest cancels a run still
                // in progress when a newer value arrives.
                networkFlow.collectLatest { MainActivityCoroutine(0, it, activity).run() }
            }

            1 -> {
                val remoteConfig = activity.fireBaseFetch
                val eventFlow = remoteConfig.events
                    .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
                                // The event itself is ignored. Each event passes the current
                                // connectivity result instead.
                                eventFlow.collectLatest { MainActivityCoroutine(1, activity.internetController.isConnected(), activity).run() }
            }

            else -> {
                // Every index other than 0 and 1 lands here. The !! throws if adManager is still
                // null.
                val consent = activity.adManager!!
                val consentFlow = consent.consentFlow
                    .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
                                consentFlow.collectLatest { MainActivityCoroutine(2, activity.internetController.isConnected(), activity).run() }
            }
        }
    }
}
