package image.result

import android.graphics.drawable.Drawable

/*
 * An image load result as TaggedValue kind 2 (a copy of coil's CrossfadeTransition) reads it:
 * a remote or local result with its drawable and the request it came from.
 */
open class ImageSpec(private val drawable: Drawable?, val loaderOrigin: LoaderOrigin) {
    fun outputDrawable(): Drawable? = drawable
}

/** The request side of a result; [drawableHooks] are the request's transformations, if any. */
class LoaderOrigin(val drawableHooks: Any? = null)

class RemoteSpec(drawable: Drawable?, loaderOrigin: LoaderOrigin, val isPlaceholderCached: Boolean) :
    ImageSpec(drawable, loaderOrigin)

class LocalSpec(drawable: Drawable?, loaderOrigin: LoaderOrigin) : ImageSpec(drawable, loaderOrigin)
