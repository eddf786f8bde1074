package app.common

/** The purchase screen's name for the decor-view holder of the insets controllers. */
typealias ComponentFactory = decor.ComponentFactory
