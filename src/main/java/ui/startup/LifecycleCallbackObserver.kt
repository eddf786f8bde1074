/*
 * Adapts one observer class to two callers. The kind is fixed by the public constructor that is
 * used, and target is cast back to g_2 or t_2 at each event that the kind handles.
 */
package ui.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.a0_2
import androidx.lifecycle.f_2
import androidx.lifecycle.t_2
import sf.w_2
import sg.g_2

// Kind 0 resumes a waiting continuation on start; kind 1 schedules emoji loading after the first resume.
class LifecycleCallbackObserver private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : f_2 {

    constructor(target: g_2) : this(0, target)
    constructor(initializer: EmojiCompatInitializer, target: t_2) : this(1, target)

    override fun c(owner: a0_2) {
        af.e_2.b(owner)
    }

    override fun onDestroy(owner: a0_2) {}

    override fun onPause(owner: a0_2) {}

    override fun onResume(owner: a0_2) {
        when (kind) {
            0 -> Unit
            else -> {
                // From API 28 the handler comes from s2.b_2.a on the main looper, otherwise a
                // plain main-looper Handler is used. The task runs 500 ms later, and the observer
                // then passes itself to target.c.
                val handler = if (Build.VERSION.SDK_INT >= 28) s2.b_2.a(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                handler.postDelayed(af.a_2(2), 500L)
                (target as t_2).c(this)
            }
        }
    }

    override fun onStart(owner: a0_2) {
        when (kind) {
            0 -> (target as g_2).resumeWith(w_2.a)
            else -> Unit
        }
    }

    override fun onStop(owner: a0_2) {}
}
