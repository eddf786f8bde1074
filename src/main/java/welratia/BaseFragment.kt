/*
 * Extends the ad fragment's injection step so the screen also gets a connectivity helper from the
 * activity component.
 */
package welratia

import app.di.FragmentComponentImpl
import app.location.BaseAdFragment

/** Base of the nearby-mosques screen: BaseAdFragment, plus its injected network monitor. */
abstract class BaseFragment : BaseAdFragment() {
    override fun injectFields() {
        if (injected) return
        super.injectFields()
        // Both casts require that this is a WelraTiaFragment whose component is a
        // FragmentComponentImpl; anything else throws ClassCastException.
        val component = generatedComponent() as FragmentComponentImpl
        (this as WelraTiaFragment).mNetworkMonitorImp = component.activityComponent.createConnectivityHelper()
    }
}
