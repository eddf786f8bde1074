package welratia

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

internal class MosqueFlowCollector(
    private val fragment: WelraTiaFragment
) {

    // Follows connectivity changes while the view is at least started
    suspend fun collectInternetStatus() {
        val networkMonitor = fragment.mNetworkMonitorImp
        // The network monitor emits each connectivity status.
        val connectivityFlow = networkMonitor.getNetworkFlow()
            .flowOn(networkMonitor.dispatcher)
            .conflate()

        connectivityFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest { isConnected ->
                if (isConnected) {
                    // Back online after the overlay showed: the page it covered is loaded now.
                    if (fragment.binding!!.wifiLayoutOff.visibility == View.VISIBLE) fragment.loadMosqueMap()
                    fragment.binding!!.wifiLayoutOff.visibility = View.GONE
                } else {
                    fragment.binding!!.wifiLayoutOff.visibility = View.VISIBLE
                }
            }
    }

    // Follows updates published by the parent QiblaMainFragment while the view is resumed
    suspend fun collectParentLocation() {
        // This throws unless the parent fragment is a QiblaMainFragment.
        val parentFragment = fragment.parentFragment as QiblaMainFragment
        parentFragment.locationFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .collectLatest { location ->
                fragment.latitude = location.latitude
                fragment.longitude = location.longitude
                // Each location reloads the map with the new coordinates.
                fragment.loadMosqueMap()
            }
    }
}
