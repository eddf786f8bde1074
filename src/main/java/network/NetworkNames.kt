package network

/* The connectivity flow's parts under the names DispatchingAction's cleanup (kind 12) uses. */

/** The network monitor whose ConnectivityManager the callback is unregistered from. */
typealias NetworkObserver = app.purchase.BillingRequest

/** The network callback the connectivity flow registers. */
typealias ConnectionCallback = remote.NetworkWatcher
