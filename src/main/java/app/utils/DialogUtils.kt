package app.utils

/** The loading-dialog holder under the package name the interstitial controllers use. */
typealias DialogUtils = app.dialogs.DialogUtils
