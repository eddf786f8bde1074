package app.holders

/** The Morse screen binding under the name BannerActionLambda kind 8 uses. */
typealias FragmentMorseCodeBinding = databinding.FragmentMorseCodeBinding
