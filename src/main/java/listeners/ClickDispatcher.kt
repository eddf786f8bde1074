package listeners

/** The SOS screen's name for app.listeners.ClickDispatcher (kind 14 is its back button). */
typealias ClickDispatcher = app.listeners.ClickDispatcher
