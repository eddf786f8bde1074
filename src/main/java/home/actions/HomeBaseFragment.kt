package home.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.location.BaseAdFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Base of the home screen: BaseAdFragment, plus what the in-app update check (HomeCoroutine,
 * LambdaDispatcher kind 17) keeps on the fragment.
 */
abstract class HomeBaseFragment : app.ads2.NativeAdFragment() {
    /** Set by HomeCoroutine before it asks for update info. */
    lateinit var appUpdateManager: AppUpdateManager

    /** Registered with appUpdateManager when an update is offered; set by the home screen. */
    var installStateListener: InstallStateUpdatedListener? = null

    /** Launches the update flow; null until the home screen sets it. */
    var updateResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    // HomeClickListener calls these before a card's action and before the purchase screen; no
    // caller says what more a base did there (like runBeforeNavigation in BaseAdFragment).
    fun prepareAction() {}

    fun prepareForPremium() {}
}
