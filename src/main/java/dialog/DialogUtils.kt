package dialog

/** The no-sensor dialog under the name the spirit-level screen uses. */
typealias DialogUtils = dialogs.DialogUtils
