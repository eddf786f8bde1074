/*
 * Injects the general settings screen's adapter. It is built here from the activity plus the
 * shared prefs and internet controller taken from the singleton component.
 */
package base

import app.ads.InternetController
import app.di.FragmentComponentImpl
import app.levelmeter.adapter.SettingsAdapter
import app.location.BaseAdFragment
import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment

/** Base of the general settings screen: BaseAdFragment, plus its injected settings adapter. */
abstract class MainBaseFragment : BaseAdFragment() {
    override fun injectFields() {
        // Once injected is set, a later call builds no second adapter.
        if (injected) return
        super.injectFields()
        val component = generatedComponent() as FragmentComponentImpl
        // Only SettingMainFragment may extend this base; the cast throws for any other subclass.
        val singletonComponent = component.singletonComponent
        (this as SettingMainFragment).mGeneralAdapter = SettingsAdapter(
            component.activityComponent.activity,
            singletonComponent.appPrefsProvider.get() as AppPrefs,
            singletonComponent.internetControllerProvider.get() as InternetController,
        )
    }
}
