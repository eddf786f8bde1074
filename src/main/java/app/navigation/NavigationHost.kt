/*
 * One contract, so screens with different bindings expose the same view.
 */
package app.navigation

import android.view.View

/** A screen binding with a premium entry that PremiumStateCollector kind 7 hides once premium. */
interface NavigationHost {
    val navigationPremium: View
}
