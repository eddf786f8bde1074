package app.camera2

import android.animation.ValueAnimator
/* Imports of the library bodies below, not compiled:
import app.bridge.ResourceHolder
import app.camera2.compat.CameraCallbackHolder
import app.capture.CaptureSettings
*/
import app.listeners.AnimatorUpdateDispatcher
/* Imports of the library bodies below, not compiled:
import app.loader.AdLoader2
import app.sheet.DelayedSheetOpener
import com.applovin.impl.l9_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.slider.Slider
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/**
 * Runs one deferred action picked by type; target must be the class that branch casts it to, or
 * run throws ClassCastException.
 */
class ActionRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            /* Library bodies copied in with the app's (CameraX config batching and camera-access callbacks, Material side sheet settling); their classes are not on the class path and nothing posts these types, so they are not compiled:
            0 -> {
                val processor = target as BatchProcessor
                synchronized(processor.lock) {
                    if (processor.pending.isNotEmpty()) {
                        try {
                            processor.process(processor.pending)
                        } finally {
                            // Cleared in finally, so a batch whose processing throws is dropped,
                            // not retried. Processing and clearing share the lock, so nothing
                            // added in between is lost.
                            processor.pending.clear()
                        }
                    }
                }
            }
            1 -> { for (l in target as Set<ChangeListener>) l.onChanged(l) }
            2 -> CaptureSettings.refresh(target as CaptureSettings)
            3 -> (target as CameraCallbackHolder).listener.onCameraAccessPrioritiesChanged()
            4 -> {
                val s = target as DelayedSheetOpener
                s.posted = false
                val behavior = s.sheetView as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // Keep settling while the drag helper is still moving, otherwise finish the pending state change
                if (dragHelper != null && dragHelper.continueSettling()) {
                    s.schedule(s.argument)
                } else if (behavior.h == 2) {
                    behavior.r(s.argument)
                }
            }
            */
            5 -> {
                // Splash progress animation from 0 to 100
                val fragment = target as SplashFragment
                val animator = ValueAnimator.ofFloat(0.0f, 100.0f)
                fragment.progressAnimator = animator
                // Non-premium users with ads enabled get q + 1 seconds, converted to milliseconds;
                // everyone else gets a fixed 2100 ms.
                animator.setDuration(
                    if (!fragment.getPreferences().isPremium() && fragment.getAdConfig().isEnabled())
                        (com.bumptech.glide.AppFlags.splashTime + 1L) * 1000
                    else 2100L
                )
                animator.addUpdateListener(AnimatorUpdateDispatcher(fragment, 4))
                animator.start()
            }
            /* Library bodies copied in with the app's (a resource pool flush, Material slider thumb, ironSource and AppLovin native ads); not compiled, as above:
            6 -> flushEntries()
            // An index of -1 leaves no thumb active. The redraw shows that at once.
            7 -> { (target as Slider).setActiveThumbIndex(-1); target.invalidate() }
            8 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            9 -> (target as AdLoader2).load()
            else -> (target as l9_2).b()
            */
            else -> throw UnsupportedOperationException("type $type: library body not in this build")
        }
    }

    /* Library helper of type 6 above, not compiled:
    private fun flushEntries() {
        // Runs before the pool lock is taken.
        val h = target as ResourceHolder; h.update()
        val pool = h.pool
        synchronized(pool.lock) {
            // Null keys means every key in the pool. Listed keys the pool lacks are skipped, not
            // flushed.
            for (k in h.keys ?: pool.resources.keys) if (pool.resources.containsKey(k)) pool.flush(pool.resources[k])
        }
    }
    */
}
