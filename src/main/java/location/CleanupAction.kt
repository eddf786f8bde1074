package location

/** The name SuspendBlockContinuation builds its flow cleanups under (kinds 0, 5, 12). */
typealias CleanupAction = app.ads.DispatchingAction
