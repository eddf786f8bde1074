package databinding

/** MagnifierFragment's name for the magnifier binding (app.databinding.FragmentMagnifierBinding). */
typealias MagnifierBinding = app.databinding.FragmentMagnifierBinding
