package viewmodel

/** The screens' shared premium-state view model. */
typealias SharedViewModel = ui.viewmodel.ViewModelHolder
