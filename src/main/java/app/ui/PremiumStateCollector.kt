/*
 * Acts as a suspending callback that receives a premium flag and updates one target chosen by
 * kind. Some kinds toggle a premium entry point, which is shown only when the user is not premium.
 * Most fragment kinds call applyPremiumState only when the flag is true, so a false value leaves
 * them untouched. The last kind writes a preference instead.
 */
package app.ui

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentSettingsBinding
import welratia.WelraTiaFragment
import app.navigation.NavigationHost
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.language.LanguageFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter.LevelMeterFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial.TutorialFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

/** Reacts to a premium state change; [kind] selects the screen that gets updated. */
class PremiumStateCollector(private val target: Any, val kind: Int) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isPremium: Boolean) {
        // Every kind outside 0–11 goes to the else branch, which expects a SettingMainFragment
        // target.
        when (kind) {
            0 -> (target as NavigationHost).navigationPremium.visibility =
                if (!isPremium) View.VISIBLE else View.GONE

            1 -> if (isPremium) (target as TutorialFragment).applyPremiumState()

            2 -> if (isPremium) (target as WeatherFragment).applyPremiumState()

            3 -> if (isPremium) (target as CompassFragment).applyPremiumState()

            4 -> if (isPremium) (target as TorraLinFragment).applyPremiumState()

            5 -> if (isPremium) (target as DialStyleFragment).applyPremiumState()

            6 -> if (isPremium) (target as HomeFragment).applyPremiumState()

            7 -> (target as NavigationHost).navigationPremium.visibility =
                if (!isPremium) View.VISIBLE else View.GONE

            8 -> if (isPremium) (target as LanguageFragment).applyPremiumState()

            9 -> {
                val p = target as LevelMeterFragment
                // This is skipped when the stored preferences already say premium.
                // applyPremiumState therefore runs only on a change from non-premium to premium,
                // as the preferences see it.
                if (isPremium && !p.preferences().isPremium()) {
                    p.applyPremiumState()
                }
            }

            10 -> {
                val p = target as WelraTiaFragment
                // binding must be non-null here, so this kind has to be collected only while the
                // fragment's view exists; otherwise !! throws.
                val binding = p.binding!!
                val f = binding.lockedLayout
                val v = binding.webView
                // The web view and the locked layout are kept mutually exclusive, so exactly one
                // is visible in either state.
                if (isPremium) {
                    p.applyPremiumState()
                    v.visibility = View.VISIBLE
                    f.visibility = View.GONE
                } else {
                    v.visibility = View.GONE
                    f.visibility = View.VISIBLE
                }
            }

            // Here the target is a binding, not a fragment, so the card is toggled directly.
            11 -> (target as FragmentSettingsBinding).premiumCard.visibility =
                if (!isPremium) View.VISIBLE else View.GONE

            else -> com.applovin.impl.mediation.ads.e_2.u((target as SettingMainFragment).preferences().preferences, "SKIP_SPLASH_SCREEN", !isPremium)
        }
    }
}
