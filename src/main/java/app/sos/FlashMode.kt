/*
 * One value at a time selects how the torch behaves on both screens.
 */
package app.sos

/**
 * The torch mode of the SOS and compass screens: off, steady light, steady without stopping a
 * running SOS job, or the blinking SOS pattern.
 */
enum class FlashMode {
    OFF,
    SIMPLE,
    STROBE,
    SOS,
}
