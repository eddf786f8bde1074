/*
 * Adds the compass page's vibrator to the base injection and exposes the base's preferences and
 * activity under the names the page calls.
 */
package app.qibla2

import androidx.fragment.app.FragmentActivity
import app.ads.VibratorController
import app.di.FragmentComponentImpl
import app.location.BaseAdFragment

/** Base of the alternative Qibla compass page: BaseAdFragment, plus its injected vibrator. */
abstract class CompassBaseFragment : BaseAdFragment() {
    val prefs get() = sharePreference

    @get:JvmName("hostActivityOf")
    val hostActivity: FragmentActivity get() = activityContext

    override fun injectFields() {
        // Once injected is set, later calls leave the fields as they are.
        if (injected) return
        super.injectFields()
        // Only a QiblaFragment may extend this base; the cast below throws for any other subclass.
        val singletonComponent = (generatedComponent() as FragmentComponentImpl).singletonComponent
        (this as QiblaFragment).vibratorController = singletonComponent.vibrationHelperProvider.get() as VibratorController
    }
}
