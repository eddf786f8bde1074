package androidx.lifecycle

/*
 * Short names the decompiled code uses for the lifecycle library's own types.
 * z_2 is the LifecycleObserver marker, f_2 the DefaultLifecycleObserver callbacks, a0_2 the owner.
 */
typealias a0_2 = LifecycleOwner
typealias f_2 = DefaultLifecycleObserver
typealias z_2 = LifecycleObserver

/** The screen-on switch that BaseAdFragment observes (AdUtils.adLock). */
typealias l0_2 = MutableLiveData<Boolean>
