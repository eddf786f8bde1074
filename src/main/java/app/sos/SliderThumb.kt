package app.sos

import androidx.annotation.DrawableRes
import com.google.android.material.slider.Slider

/**
 * Slider.setCustomThumbDrawable came with material 1.7; the served material 1.4.0 draws its thumb
 * itself and takes no drawable, so the SOS speed slider keeps the theme's thumb.
 */
@Suppress("UNUSED_PARAMETER")
fun Slider.setCustomThumbDrawable(@DrawableRes drawableRes: Int) = Unit
