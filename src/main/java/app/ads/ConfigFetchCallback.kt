/*
 * Reacts to the end of a Remote Config task for RemoteConfigManager: cancellation or failure sends
 * its completion event, and success applies the active config.
 */
package app.ads

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class ConfigFetchCallback(private val manager: RemoteConfigManager) : OnCanceledListener, OnFailureListener,
    OnCompleteListener<Boolean> {
    override fun onCanceled() {
        manager.emitFetchComplete()
    }

    /**
     * An unsuccessful completion sends no event from here.
     */
    override fun onComplete(it: Task<Boolean>) {
        if (it.isSuccessful) {
            manager.applyConfig(manager.remoteConfigLazy.value)
        }
    }

    override fun onFailure(it: Exception) {
        manager.emitFetchComplete()
    }
}
