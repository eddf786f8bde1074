package app.qibla2

import android.os.Vibrator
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
        if (injected) return
        super.injectFields()
        // The controller is built here from the activity's vibrator; no provider holds one.
        val activity = (generatedComponent() as FragmentComponentImpl).activityComponent.activity
        (this as QiblaFragment).vibratorController = VibratorController(activity.getSystemService(Vibrator::class.java))
    }
}
