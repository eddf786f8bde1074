package app.bindings

/** The compass-types screen binding under the name BannerActionLambda kind 4 uses. */
typealias TorraLinBinding = app.compass.TorraLinBinding
