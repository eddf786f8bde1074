/*
 * One listener class serves five views, told apart by the kind fixed at construction. Kinds 3, 4
 * and any other number all run the premium click.
 */
package base

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment

/**
 * The settings screen's clicks by [kind]: 0 back, 1 the general-settings card, 2 the language
 * card, 3 and 4 the premium card and its button.
 */
class SettingClickListener(private val fragment: SettingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // If no nav controller is found, the back click does nothing.
            0 -> fragment.findNavControllerOrNull()?.navigateUp()
            1 -> fragment.navigateTo(R.id.settingMainFragment)
            // The destination, not the start flow's action that clears the back stack: done returns here.
            2 -> fragment.navigateTo(R.id.languageFragment)
            else -> fragment.onPremiumButtonClick()
        }
    }
}
