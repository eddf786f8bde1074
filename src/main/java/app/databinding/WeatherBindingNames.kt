package app.databinding

/** The weather search listener's name for the one weather binding. */
typealias FragmentWeatherBinding = databinding.FragmentWeatherBinding
