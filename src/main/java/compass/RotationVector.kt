package compass

/** The first three values of a TYPE_ROTATION_VECTOR event, as OrientationUtils reads them. */
data class RotationVector(val x: Float, val y: Float, val z: Float)
