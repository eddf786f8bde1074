package image.drawable

import android.graphics.drawable.Drawable

/** What a crossfade from [old] to [new] needs (TaggedValue kind 2, after coil's CrossfadeTransition). */
class DrawArgs(
    val old: Drawable?,
    val new: Drawable?,
    val drawableHooks: Any?,
    val duration: Int,
    val animate: Boolean,
)
