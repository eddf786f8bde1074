package app.ads2

/** The home refresh loop's name for NativeAdFragment (SuspendBlockContinuation kind 13). */
typealias BaseFragment = NativeAdFragment
