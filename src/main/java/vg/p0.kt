package vg

import kotlinx.coroutines.flow.SharingStarted

/** SharingStarted's policies under the short name the weather view models use: [a] starts at once. */
object p0 {
    @JvmField
    val a: SharingStarted = SharingStarted.Eagerly
}
