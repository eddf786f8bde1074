package app.ads

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/*
 * The short member names InsetsListener reads androidx.core's WindowInsetsCompat and Insets by
 * (the library's own obfuscated names), so its lines read as they were written.
 */

/** The insets themselves (the library reads its implementation object here). */
internal val WindowInsetsCompat.a: WindowInsetsCompat get() = this

/** The insets of the given type mask. */
internal fun WindowInsetsCompat.f(typeMask: Int): Insets = getInsets(typeMask)

/** Whether the insets of the given type are visible. */
internal fun WindowInsetsCompat.o(type: Int): Boolean = isVisible(type)

internal val Insets.a: Int get() = left
internal val Insets.b: Int get() = top
internal val Insets.c: Int get() = right
internal val Insets.d: Int get() = bottom
