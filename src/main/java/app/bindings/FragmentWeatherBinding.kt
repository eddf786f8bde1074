package app.bindings

/** The weather screen binding under the name BannerActionLambda kind 1 uses. */
typealias FragmentWeatherBinding = databinding.FragmentWeatherBinding
