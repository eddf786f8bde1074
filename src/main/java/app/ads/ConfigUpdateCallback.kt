/*
 * Listens for live Remote Config updates: each update activates the new values and passes the
 * activation task to ConfigFetchCallback, which applies them on success, while an error sends the
 * manager's completion event.
 */
package app.ads

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class ConfigUpdateCallback(
    private val remoteConfig: FirebaseRemoteConfig,
    private val manager: RemoteConfigManager
) : ConfigUpdateListener {
    override fun onError(error: FirebaseRemoteConfigException) {
        manager.emitFetchComplete()
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        remoteConfig.activate().addOnCompleteListener(ConfigFetchCallback(manager))
    }
}
