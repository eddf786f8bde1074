/*
 * Extension names over AppPrefs and ColorSchemaAdapter. Both scheme getters read the same
 * bubblePosition, so the loop and the screen always agree on the current scheme, and the
 * preferences getter hands out AppPrefs's own SharedPreferences.
 */
package levelmeter

import app.levelmeter.adapter.ColorSchemaAdapter
import app.prefs.AppPrefs
import android.content.SharedPreferences
import ob.ColorItem

/*
 * The names the bubble level screen and its loop use for the colour-scheme setting and picker.
 */

/** The bubble level's name for the preferences the settings live in. */
val AppPrefs.prefs: SharedPreferences
    get() = preferences

/** The chosen colour scheme, stored as "BubblePos" (the key the picker writes). */
fun AppPrefs.getSelectedColor(): Int = bubblePosition

/** The level loop's name for the chosen colour scheme. */
fun AppPrefs.currentTheme(): Int = bubblePosition

fun ColorSchemaAdapter.submitColors(colors: List<ColorItem>) = submitList(colors)
