/*
 * Factories that build a WindowInsetsControllerCompat for a window and its decor view, plus two
 * extension setters for status-bar appearance and system-bar behaviour. Each controller acts on
 * the window passed in, so calls made through any of them have the same effect.
 */
package insets

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import decor.ComponentFactory

/*
 * The API-level variants of WindowInsetsControllerCompat that the decompiled code picks between;
 * the served core library chooses its own implementation, so each gives the same controller.
 */

fun Api35InsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    WindowInsetsControllerCompat(window, decor.view)

fun LegacyInsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    WindowInsetsControllerCompat(window, decor.view)

fun Api26InsetsController(window: Window, decor: ComponentFactory, mode: Int) =
    WindowInsetsControllerCompat(window, decor.view)

fun WindowInsetsControllerCompat.setLightStatusBars(light: Boolean) {
    // true asks for dark status-bar icons, suited to a light status-bar background.
    isAppearanceLightStatusBars = light
}

/** Bars hidden by hide() come back for a while on a swipe. */
fun WindowInsetsControllerCompat.applyImmersiveBehavior() {
    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
