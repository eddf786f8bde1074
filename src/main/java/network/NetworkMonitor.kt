package network

/** The network monitor SuspendBlockContinuation's connectivity flow (kind 18) reads: its ConnectivityManager is `service`. */
typealias NetworkMonitor = app.purchase.BillingRequest
