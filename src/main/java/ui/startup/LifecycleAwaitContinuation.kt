/*
 * Acts as the continuation frame of a suspending call. invokeSuspend stores the resumed result,
 * sets the top bit of label, and re-enters la.o_2.a with this frame.
 */
package ui.startup

import androidx.lifecycle.t_2
import kotlin.jvm.internal.u_2

class LifecycleAwaitContinuation(completion: wf.c_2) : yf.c_2(completion) {
    @JvmField
    var lifecycle: t_2? = null
    @JvmField
    var resultRef: u_2? = null

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return la.o_2.a(null, this)
    }
}
