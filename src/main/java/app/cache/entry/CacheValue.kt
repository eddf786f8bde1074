package app.cache.entry

import android.graphics.Bitmap

/**
 * Cache value
 *
 * @param bitmap Bitmap to be cached
 * @param extras Cache entry extras
 */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {
    /**
     * The "Value" label matches the "Key" label used by CacheKey.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
