package include

/** The Morse screen's name for the toolbar binding. */
typealias ToolbarBinding = toolbar.ToolbarBinding
