package camera

/** Camera characteristics a kind-9 TaggedValue guards with its lock. */
class CameraCharacteristicsWrapper
