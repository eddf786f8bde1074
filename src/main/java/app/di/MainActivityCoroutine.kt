/*
 * Handles a change in connection state for MainActivity, and index picks one of three reactions.
 * With index 0, coming online resumes startup and either asks for ad consent or fetches config,
 * while going offline shows at most one no-internet dialog outside the splash and tutorial
 * screens. With index 1, the flag is handed to FetchDataCoroutine inside the view model's scope.
 * Any other index fetches config and starts background work, but only when connected.
 */
package app.di

import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.InternetConnectionDialogBinding
import connection.FetchDataCoroutine
import kotlinx.coroutines.launch

// Reacts to a change of the connection state; index selects which observer of MainActivity runs.
class MainActivityCoroutine(private val index: Int, private val isConnected: Boolean, private val activity: MainActivity) {
  suspend fun run() {
    when (index) {
      0 -> {
        if (isConnected) {
          // The no-internet dialog goes once the connection is back, so it can show again later.
          activity.dismissSheet()
          activity.loadOnce()
          // adManager must already be set, since !! throws on null. Config is fetched only when
          // ads can already be requested; otherwise consent is requested instead.
          if (!activity.adManager!!.consentInfo.canRequestAds()) {
            activity.adManager!!.requestConsent(activity.currentActivity())
          } else {
            activity.fireBaseFetch.fetchConfig()
          }
        }
        else {
          val destination = activity.nav.currentDestination
          if (destination != null) {
            val destinationId = destination.id
            // The check on sheetDialog keeps repeated offline events from stacking dialogs.
            if (destinationId != R.id.SplashFragment && destinationId != R.id.tutorialFragment &&
                activity.sheetDialog == null) {
              val builder = MaterialAlertDialogBuilder(activity.currentActivity(), R.style.MaterialAlertDialog_Rounded)
              val sheetInternetBinding = InternetConnectionDialogBinding.inflate(activity.layoutInflater)
              try {
                // If the inflated root already has a parent, that parent's children are cleared
                // before setView, and any exception is ignored so the dialog is still built.
                sheetInternetBinding.root.parent?.let {
                  (it as ViewGroup).removeAllViews()
                }
              } catch (_: Exception) {
              }
              builder.setView(sheetInternetBinding.root)
              val dialog = builder.create()
              dialog.show()
              // Saving the dialog here is what later calls check against.
              activity.sheetDialog = dialog
              sheetInternetBinding.crossBtn.setOnClickListener {
                // finishAffinity closes this activity and the ones below it in the task.
                activity.finishAffinity()
              }
              sheetInternetBinding.connectBtn.setOnClickListener {
                try {
                  // If no activity handles the settings intent, the exception is swallowed and the
                  // dialog stays open.
                  activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                } catch (_: Exception) {
                }
              }
            }
          }
        }
      }
      1-> {
        val viewModel = activity.viewModel
        // Because it runs in viewModelScope, the fetch is cancelled with the view model, not with
        // run's caller.
        viewModel.viewModelScope.launch {
            FetchDataCoroutine(viewModel, isConnected).run()
        }
      }
      else-> {
        if (isConnected) {
          activity.fireBaseFetch.fetchConfig()
          MyApp.launchBackgroundTask(activity.adManager!!, activity.coroutineScope)
        }
      }
    }
  }
}
