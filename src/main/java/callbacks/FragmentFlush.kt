package callbacks

/** The magnifier's exit step after its back-press interstitial, as DispatchingAction kind 9 names it. */
typealias FragmentFlush = app.magnifier.ExitCallback
