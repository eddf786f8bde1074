package dialogs

/** The weather screen's name for app.ui.clicks.ClickDispatcher (kind 10: the location dialog's allow button). */
typealias DialogButtonAction = app.ui.clicks.ClickDispatcher
