package app.dialog

/** The loading-dialog holder under the package name the reward and player code use. */
typealias DialogUtils = app.dialogs.DialogUtils
