/*
 * Acts as a no-argument function whose behaviour is picked by an integer kind given at
 * construction. Most kinds either cast the source to a fragment and return it, or call the source
 * producer and cast its result to k1_2. A few kinds run side effects and return Unit, and one
 * checks a preferences file path. A LazyValueProvider can be the source of another, so invoke can
 * recurse through a chain of them.
 */
package app.ui

import androidx.lifecycle.k1_2
import app.deferred.DeferredOwnerProducer
import app.factory.FactoryOwnerProducer
import app.holder.HolderOwnerProducer
import app.owner.OwnerProducer
import app.pages.PageFragment
import app.scope.ParentOwnerProducer
import app.scope.ScopeOwnerProducer
import app.screens.ScreenFragment
import app.store.StoreOwnerProducer
import app.viewmodel.ViewModelOwnerProducer
import app.widget.CustomView
import app.widget.ViewRunnable
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse.MorseCodeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools.ToolsFragment
import java.io.File

/** Produces the value that [kind] selects from [source]. */
class LazyValueProvider(private val source: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        // Any kind outside 0–28, negative ones included, falls to the else branch. A source of the
        // wrong type makes the cast throw ClassCastException.
        return when (kind) {
            0 -> source as ToolsFragment
            1 -> (source as LazyValueProvider).invoke() as k1_2
            2 -> source as ScreenFragment
            3 -> (source as LazyValueProvider).invoke() as k1_2
            4 -> (source as OwnerProducer).invoke() as k1_2
            5 -> (source as ViewModelOwnerProducer).invoke() as k1_2
            6 -> (source as ViewModelOwnerProducer).invoke() as k1_2
            7 -> (source as ViewModelOwnerProducer).invoke() as k1_2
            8 -> (source as ViewModelOwnerProducer).invoke() as k1_2
            9 -> {
                val view = source as CustomView
                // The runnable is queued on the view's message queue rather than run now, so
                // invoke returns Unit before it executes.
                view.post(ViewRunnable(view, 3))
                Unit
            }
            10 -> (source as StoreOwnerProducer).invoke() as k1_2
            11 -> (source as StoreOwnerProducer).invoke() as k1_2
            12 -> (source as StoreOwnerProducer).invoke() as k1_2
            13 -> (source as StoreOwnerProducer).invoke() as k1_2
            14 -> (source as DeferredOwnerProducer).invoke() as k1_2
            15 -> (source as DeferredOwnerProducer).invoke() as k1_2
            16 -> (source as DeferredOwnerProducer).invoke() as k1_2
            17 -> (source as FactoryOwnerProducer).invoke() as k1_2
            18 -> source as PageFragment
            19 -> (source as LazyValueProvider).invoke() as k1_2
            // Uses the absolute path, so relative and absolute File objects for the same location
            // pass the same argument.
            20 -> synchronized(m2.e0_2.e) { m2.e0_2.d.remove((source as File).absolutePath); Unit }
            21 -> {
                (source as sg.c0_2).c()
                Unit
            }
            22 -> (source as HolderOwnerProducer).invoke() as k1_2
            23 -> {
                val f = (source as SettingsClickListener).invoke() as File
                // The empty default gives "" for a name without a dot: "settings" yields "" and
                // fails the check, while "user.preferences_pb" yields "preferences_pb" and passes.
                val ext = f.name.substringAfterLast('.', "")
                if (ext == "preferences_pb") {
                    f.absoluteFile
                } else {
                    // Any other extension, including none, throws instead of returning a path.
                    throw IllegalStateException(
                        "File extension for file: $f does not match required extension for" +
                            " Preferences file: preferences_pb"
                    )
                }
            }
            24 -> source as MorseCodeFragment
            25 -> (source as LazyValueProvider).invoke() as k1_2
            26 -> (source as ScopeOwnerProducer).invoke() as k1_2
            27 -> (source as ParentOwnerProducer).invoke() as k1_2
            28 -> (source as ParentOwnerProducer).invoke() as k1_2
            else -> source as SettingFragment
        }
    }
}
