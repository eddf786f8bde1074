package app.ui

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools.ToolsFragment
import functions.ResultSupplier
import lazy.LazyValue
import app.player.QiblaFragment
/* The store name comes in as a plain String (case 7):
import preferences.PreferenceName
*/
import app.qibla.DistanceFragment
import storage.StoreFiles

/**
 * Producer used by view model and preference delegates.
 * Most cases return the lazily resolved owner's default ViewModelProvider factory, falling back
 * to the fragment's own factory; case 6 opens SharedPreferences and case 7 resolves the
 * preferences DataStore file.
 */
class DelegateFactoryLambda(
    val caseIndex: Int,
    val owner: Any,
    val argument: Any,
) : ResultSupplier {

    /**
     * The casts of owner and argument depend on caseIndex. View model cases need argument to be a
     * LazyValue of a ViewModelStoreOwner and owner to be the fragment named in that branch. Case 6
     * needs a Context and a String, and case 7 needs a Context and the store name. A mismatched
     * pairing throws ClassCastException only when invoked, not at construction.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // The resolved owner's default factory wins. The fragment's own factory is used
                // only when that owner does not implement HasDefaultViewModelProviderFactory.
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as ToolsFragment).defaultViewModelProviderFactory
            }
            1 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as QiblaFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as ChooseBgFragment).defaultViewModelProviderFactory
            }
            3 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as DialStyleFragment).defaultViewModelProviderFactory
            }
            4 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as DistanceFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as HomeFragment).defaultViewModelProviderFactory
            }
            // Mode 0 is Context.MODE_PRIVATE, so only the calling app (or apps sharing its user
            // ID) can read the file.
            6 -> (owner as Context).getSharedPreferences(argument as String, 0)
            7 -> {
                val context = owner as Context
                val name = argument as String
                // The suffix is appended to the raw name, so a name of "settings"
                // resolves to settings.preferences_pb. Equal names always resolve to the same
                // file.
                StoreFiles.dataStoreFile(context, name + ".preferences_pb")
            }
            8 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as MorseCodeFragment).defaultViewModelProviderFactory
            }
            // This is qibla2.QiblaFragment, a different class from the player.QiblaFragment cast
            // in case 1 despite the shared simple name.
            9 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as app.qibla2.QiblaFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as SettingFragment).defaultViewModelProviderFactory
            }
            11 -> {
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as SettingMainFragment).defaultViewModelProviderFactory
            }
            else -> {
                // Covers 12 and every unlisted index, negatives included, so any such index
                // expects owner to be a SosFragment when the fallback is needed.
                val value = (argument as LazyValue<*>).value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory
                    ?: (owner as SosFragment).defaultViewModelProviderFactory
            }
        }
    }
}
