/*
 * Adds one public getter for the inherited sharePreference, so code outside the fragment can read
 * the preferences.
 */
package app.base

import app.location.BaseAdFragment
import app.prefs.AppPrefs

/**
 * The base BaseMagnifierFragment and the SOS screen share: BaseAdFragment, plus the preferences
 * getter SliderChangeListener reads.
 */
abstract class FragmentBase : BaseAdFragment() {
    fun getPrefs(): AppPrefs = sharePreference
}
