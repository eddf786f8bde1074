package androidx.lifecycle

/** LifecycleOwner.lifecycleScope under the short name the weather screen calls. */
object y0_2 {
    @JvmStatic
    fun f(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
