/*
 * Runs as the once-only startup job's body and hands ad initialisation to MyApp with the
 * activity's ad manager and scope.
 */
package app.di

import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import kotlinx.coroutines.CoroutineScope

/**
 * MainActivity.loadOnce's body: once the app is online it initialises the ad SDK, which
 * MyApp.launchBackgroundTask does only when consent allows ad requests.
 */
class LoadOnceJob(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws NullPointerException if adManager has not been set by now.
        MyApp.launchBackgroundTask(activity.adManager!!, activity.coroutineScope)
    }
}
