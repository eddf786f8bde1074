/*
 * A click listener that runs its action at most once per interval, timing taps by elapsedRealtime.
 */
package extensions

import android.os.SystemClock
import android.view.View

/**
 * Runs [action] on a click, ignoring further clicks within [intervalMillis] of the last one run
 * (so the purchase flow is not started twice by a double tap).
 */
class DebouncedClickListener(
    @Suppress("UNUSED_PARAMETER") view: View,
    private val action: () -> Unit,
    private val intervalMillis: Long
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // A rejected tap leaves lastClickTime unchanged, so the interval counts from the last tap
        // that ran.
        if (now - lastClickTime < intervalMillis) return
        lastClickTime = now
        action()
    }
}
