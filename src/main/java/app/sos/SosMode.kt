package app.sos

/** The name SliderChangeListener gives [FlashMode]; one mode type for the SOS screen. */
typealias SosMode = FlashMode
