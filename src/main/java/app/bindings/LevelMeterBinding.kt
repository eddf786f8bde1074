package app.bindings

/** The bubble-level screen binding under the name BannerActionLambda kind 6 uses. */
typealias LevelMeterBinding = databinding.LevelMeterBinding
