package image.transition

/** A transition step that runs once its image result is ready (app.compass.TaggedValue kind 2). */
interface AdEventListener {
    fun dispatch()
}
