// Kept outside a "target" folder, which the build and git ignore; the package is the one TaggedValue imports.
package app.image.target

import android.widget.ImageView
import image.drawable.DrawArgs

/** An ImageView target a crossfade can be drawn into (TaggedValue kind 2): shows the new drawable. */
class AnimatableImageTarget(val imageView: ImageView) {
    fun setDrawable(args: DrawArgs) {
        imageView.setImageDrawable(args.new)
    }
}
