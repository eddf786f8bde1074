package databinding

/** DispatchingAction kind 9's name for the magnifier binding (app.databinding.FragmentMagnifierBinding). */
typealias FragmentMagnifierBinding = app.databinding.FragmentMagnifierBinding
