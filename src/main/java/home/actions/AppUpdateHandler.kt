/*
 * Listens for in-app update install states and, once a download finishes, asks the user through a
 * dialog to restart, which calls completeUpdate on the fragment's appUpdateManager.
 */
package home.actions

import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

class AppUpdateHandler(
     homeFragment: HomeFragment
) : InstallStateUpdatedListener {

     val fragment: HomeFragment

    init {

        fragment = homeFragment
    }

    /**
     * Only status value 11 (DOWNLOADED) shows the restart dialog; every other value is ignored.
     */
    override fun onStateUpdate(appUpdateInfo: InstallState) {
        if (appUpdateInfo.installStatus() == 11) {
            try {
                val builder = AlertDialog.Builder(fragment.hostActivity())
                builder.setMessage(fragment.getString(R.string.update_just_downloaded))
                // Not cancelable, so the dialog can only be left through the restart button.
                builder.setCancelable(false)
                val restartText = fragment.getString(R.string.restart)
                builder.setPositiveButton(restartText) { _, _ -> fragment.appUpdateManager.completeUpdate() }
                builder.create().show()
            } catch (e : Exception){
                // If the dialog cannot be built or shown, the update is completed directly, and
                // any failure there is swallowed.
                try {
                    fragment.appUpdateManager.completeUpdate()
                }catch (e1 : Exception){

                }
            }
        }
    }

}
