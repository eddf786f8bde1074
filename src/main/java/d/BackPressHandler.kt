/*
 * A back callback created enabled, so while it is registered it receives every back press and the
 * default back action does not run.
 */
package d

import androidx.activity.OnBackPressedCallback
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity

/** Hands every back press to the activity's own handleBackPress. */
class BackPressHandler(private val activity: BaseActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.handleBackPress()
    }
}
