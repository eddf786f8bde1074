package databinding

/** The bubble level's name for the toolbar binding. */
typealias ToolbarBinding = toolbar.ToolbarBinding
