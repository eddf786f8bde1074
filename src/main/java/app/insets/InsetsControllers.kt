/*
 * Forwards each insets controller constructor from this package to the insets package with the
 * same arguments, so both names build identical objects.
 */
package app.insets

import android.view.Window
import decor.ComponentFactory

/* The purchase screen's names for the insets controllers (see the insets package). */

fun Api35InsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    insets.Api35InsetsController(window, decor, mode)

fun LegacyInsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    insets.LegacyInsetsController(window, decor, mode)

fun Api26InsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    insets.Api26InsetsController(window, decor, mode)
