/*
 * Extends the base injection with one field per screen type, picked by a type check on this. A
 * subclass matching neither case gets only the base fields.
 */
package base

import adapter.OtherSettingsAdapter
import app.ads.RemoteConfigManager
import app.di.FragmentComponentImpl
import app.location.BaseAdFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * Base of the splash, privacy and settings screens: BaseAdFragment, plus the fields of its own
 * that each of those screens has injected.
 */
abstract class BaseFragment : BaseAdFragment() {
    override fun injectFields() {
        // The early return keeps a second injectFields call from replacing fields already set.
        if (injected) return
        super.injectFields()
        val component = generatedComponent() as FragmentComponentImpl
        when (this) {
            is SplashFragment -> fireBaseFetch = component.singletonComponent.fireBaseFetchProvider.get() as RemoteConfigManager
            is SettingFragment -> mSettingAdapter = OtherSettingsAdapter(component.activityComponent.activity)
        }
    }
}
