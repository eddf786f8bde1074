/*
 * Declared from worst to best, so enum comparison (by ordinal) ranks accuracy.
 */
package compass.azimuth

/**
 * Accuracy of the heading sensors as SensorTracker maps it from SensorManager's status values;
 * NO_CONTACT until the first accuracy report.
 */
enum class SensorAccuracy {
    NO_CONTACT,
    UNRELIABLE,
    LOW,
    MEDIUM,
    HIGH,
}
