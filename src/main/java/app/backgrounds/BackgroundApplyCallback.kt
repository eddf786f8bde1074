/*
 * As a () -> Unit it can be handed to the interstitial flow as its completion. Invoking it passes
 * the stored index and name to selectBackground unchanged.
 */
package app.backgrounds

import app.compass.BackgroundFragment

/**
 * Runs after the background-select interstitial (or at once when none is shown): applies the
 * chosen background. [kind] is the call site's tag.
 */
class BackgroundApplyCallback(
    private val fragment: BackgroundFragment,
    private val index: Int,
    private val name: String,
    @Suppress("unused") private val kind: Int
) : () -> Unit {
    override fun invoke() {
        fragment.selectBackground(index, name)
    }
}
