/*
 * An abstract base for the home screen that adds a late-initialised update manager and two no-op
 * hooks to the native-ad fragment it extends. Reading appUpdateManager before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package home.actions

import app.location.BaseAdFragment
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * Base of the home screen: BaseAdFragment, plus what the in-app update check (HomeCoroutine,
 * LambdaDispatcher kind 17) keeps on the fragment.
 */
abstract class HomeBaseFragment : app.ads2.NativeAdFragment() {
    /** Set by HomeCoroutine before it asks for update info. */
    lateinit var appUpdateManager: AppUpdateManager

    // HomeClickListener calls these before a card's action and before the purchase screen; no
    // caller says what more a base did there (like runBeforeNavigation in BaseAdFragment).
    fun prepareAction() {}

    fun prepareForPremium() {}
}
