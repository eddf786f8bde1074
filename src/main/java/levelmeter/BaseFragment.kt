/*
 * Extends BaseAdFragment's field injection with the colour adapter, built from the activity and
 * the app preferences that the generated component holds.
 */
package levelmeter

import app.di.FragmentComponentImpl
import app.levelmeter.adapter.ColorSchemaAdapter
import app.location.BaseAdFragment
import app.prefs.AppPrefs
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter.LevelMeterFragment

/** Base of the bubble level screen: BaseAdFragment, plus its injected colour adapter. */
abstract class BaseFragment : BaseAdFragment() {
    override fun injectFields() {
        // Returns once injection has run, so a second call does not build a new adapter.
        if (injected) return
        super.injectFields()
        // The casts require the component to be a FragmentComponentImpl and this fragment to be a
        // LevelMeterFragment; otherwise they throw.
        val component = generatedComponent() as FragmentComponentImpl
        (this as LevelMeterFragment).mLevelMeterAdapter = ColorSchemaAdapter(
            component.activityComponent.activity,
            component.singletonComponent.appPrefsProvider.get() as AppPrefs,
        )
    }
}
