package app.level

/** The level meter's colour-scheme images under the name DelayedAction imports. */
typealias ColorSchemes = levelmeter.ColorSchemes
