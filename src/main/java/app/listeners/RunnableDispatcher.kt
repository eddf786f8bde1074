/*
 * Runs one of many small jobs chosen by kind, each applied to target, so a single Runnable class
 * can be posted for every job. The cast in each branch is the contract: a target of the wrong type
 * throws ClassCastException when run() is reached, not when the dispatcher is built. Any kind
 * outside 0 to 28 falls to the last branch, which needs a MaterialButton. Branches keep no state
 * of their own; what persists lives in the target's fields.
 */
package app.listeners

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.i1_2
import androidx.fragment.app.q_2
import androidx.fragment.app.u1_2
import androidx.lifecycle.q0_2
import app.activity.ActivityTask
import app.activity.RunnableHolder
import app.fragment.FragmentListener
import app.future.CompletionHolder
import app.support.LazyValue
import camera.image.ConfigBundle
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import kotlin.jvm.internal.Ref

class RunnableDispatcher(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val l = target as SettingsClickListener
                l.updateIcon(true)
            }
            1 -> {
                val l = target as DropdownController
                // The popup state is read once, so setExpanded and lastPopupShown always get the
                // same value even if the popup changes during this call.
                val isOpen = l.anchor.isPopupShowing
                l.setExpanded(isOpen)
                l.lastPopupShown = isOpen
            }
            2 -> {
                val l = target as TextInputLayout
                l.e.requestLayout()
            }
            3 -> {
                val l = target as Ref.ObjectRef<*>
                // The element is read when run() executes, not when the dispatcher was built, so a
                // value assigned to the ref in between is what runs; a null element does nothing.
                val task = l.element as Function0<*>?
                if (task != null) task()
            }
            4 -> {
                u1_2.a(target as ArrayList<*>, 4)
            }
            5 -> {
                val l = target as q_2
                if (i1_2.L(2)) {
                    Log.v(
                        "FragmentManager",
                        "Transition for all operations has completed"
                    )
                }
                for (listener in l.c) {
                    (listener as androidx.fragment.app.r_2).a.c(l)
                }
            }
            6 -> {
                Fragment.b(target as Fragment)
            }
            7 -> {
                val l = target as i1_2
                for (listener in l.n) {
                    listener as FragmentListener
                }
            }
            8 -> {
                val l = target as q0_2
                val registry = l.f
                if (l.b == 0) {
                    l.c = true
                    registry.f(androidx.lifecycle.r_2.ON_PAUSE)
                }
                // Both checks read fields as they stand after the block above, so when b is zero
                // and a is zero in one run, ON_PAUSE is passed to the registry before ON_STOP.
                if (l.a == 0 && l.c) {
                    registry.f(androidx.lifecycle.r_2.ON_STOP)
                    l.d = true
                }
            }
            9 -> {
                val l = target as CompletionHolder
                val completer = l.completer
                // The completer is cleared right after it is called, so running this dispatcher a
                // second time finds null and completes nothing twice.
                if (completer != null) {
                    completer.a(null)
                    l.completer = null
                }
            }
            10 -> {
                val l = target as Runnable
                // The priority change applies to the thread executing run() and is not reset
                // afterwards, so it stays in force for later work on that thread.
                android.os.Process.setThreadPriority(-3)
                l.run()
            }
            11 -> {
                val l = target as ConfigBundle
                l.refresh()
            }
            12 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            }
            13 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
            14 -> {
                MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl)
            }
            15 -> {
                MaxFullscreenAdImpl.b_2.c(target as MaxFullscreenAdImpl.b_2)
            }
            16 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            }
            17 -> {
                com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            }
            18 -> {
                com.applovin.impl.sdk.l_2.c(target as com.applovin.impl.sdk.l_2)
            }
            19 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            }
            20 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            21 -> {
                MaxAdPlacer.c(target as MaxAdPlacer)
            }
            22 -> {
                ForegroundNotifier.a(target as ForegroundNotifier)
            }
            23 -> {
                FirebaseInstallations.d(target as FirebaseInstallations)
            }
            24 -> {
                com.vungle.ads.internal.o_2.b(target as com.vungle.ads.internal.o_2)
            }
            25 -> {
                com.vungle.ads.internal.p_2.a(target as LazyValue)
            }
            26 -> {
                com.vungle.ads.internal.load.c_2.a(target as com.vungle.ads.internal.load.c_2)
            }
            27 -> {
                val l = target as RunnableHolder
                val runnable = l.runnable
                // As with branch 9, the runnable is dropped after one call, so a repeated post
                // runs it at most once.
                if (runnable != null) {
                    runnable.run()
                    l.runnable = null
                }
            }
            28 -> {
                ActivityTask.execute(target as ActivityTask)
            }
            else -> {
                // Reached for every kind above 28 as well as for one meant for a button.
                MaterialButton.a(target as MaterialButton)
            }
        }
    }
}
