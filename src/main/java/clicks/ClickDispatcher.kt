package clicks

/** The weather screen's name for app.listeners.ClickDispatcher (kind 9 clears the search field). */
typealias ClickDispatcher = app.listeners.ClickDispatcher
