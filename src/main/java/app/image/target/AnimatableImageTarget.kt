/*
 * Displays placeholder, error and result drawables in an ImageView and keeps any Animatable
 * drawable running only while the observed lifecycle is started. onStart and onStop flip started,
 * and every drawable change re-applies it through updateAnimation.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.helper.AdHelper

class AnimatableImageTarget(
    val imageView: ImageView,
) : DefaultLifecycleObserver, DrawableTarget {

    var started = false

    override fun onStart(placeholder: Drawable?) = setDrawable(placeholder)

    override fun onError(error: Drawable?) = setDrawable(error)

    override fun onCreate(owner: LifecycleOwner) = AdHelper.handleCreate(owner)

    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}

    override fun onSuccess(result: Drawable) = setDrawable(result)

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    /**
     * Stops the outgoing drawable first, so a replaced animation does not keep running out of
     * view.
     */
    fun setDrawable (drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    fun updateAnimation() {
        val drawable = imageView.drawable
        val animatable = drawable as? Animatable ?: return
        when {
            started -> animatable.start()
            else -> animatable.stop()
        }
    }

    /**
     * Equality and hashCode follow the ImageView alone, so two targets for the same view compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimatableImageTarget) return false
        return imageView == other.imageView
    }

    override fun hashCode(): Int = imageView.hashCode()
}
