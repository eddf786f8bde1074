package app.qibla

import androidx.fragment.app.FragmentActivity
import app.location.BaseAdFragment

/** Base of the Qibla distance page: BaseAdFragment, with the host activity under the name g(). */
abstract class ConfigKey : BaseAdFragment() {
    fun g(): FragmentActivity? = activity
}
