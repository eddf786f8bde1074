package app.adloader

/** The native controller's name for the pending-request holder. */
typealias AdHolder = app.holder.AdHolder
