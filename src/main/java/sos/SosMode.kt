package sos

/** The name SosFragment gives [app.sos.FlashMode]; one mode type for the SOS screen. */
typealias SosMode = app.sos.FlashMode
