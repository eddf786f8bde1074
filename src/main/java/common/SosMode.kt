/*
 * One process-wide Typeface map keyed by string, which Java reaches as a static field.
 */
package common

import android.graphics.Typeface

/** Holds the typefaces the level screen loads from assets (the code names it common.SosMode), so each file is read once. */
object SosMode {
    @JvmField
    val typefaceCache = HashMap<String, Typeface>()
}
