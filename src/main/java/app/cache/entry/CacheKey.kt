/*
 * Pairs a string key with string extras and makes them Parcelable by writing the key, the extras
 * count, then each extra as its key followed by its value. The CREATOR reads them back in exactly
 * that order, so both sides must change together.
 */
package app.cache.entry

import android.os.Parcel
import android.os.Parcelable

/**
 * Cache key with extras
 *
 * @param key a String representation of the key.
 */
data class CacheKey(
    val key: String,
    /**
     * Cache key extras.
     */
    val extras: Map<String, String>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(extras.size)
        // Inside this loop, key is the entry's key and shadows the key property.
        for ((key, value) in extras) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
		@Deprecated("Deprecated in Java")
        @Suppress("Deprecation")
        val CREATOR: Parcelable.Creator<CacheKey> = object : Parcelable.Creator<CacheKey> {
            override fun createFromParcel(source: Parcel): CacheKey {
                val key = source.readString()
                val size = source.readInt()
                // Extras come back in a HashMap, so their iteration order may differ from the
                // written map, but data-class equality still holds because maps compare by
                // entries.
                val extras = hashMapOf<String, String>()
                for (i in 0 until size) {
                    extras[source.readString()!!] = source.readString()!!
                }
                return CacheKey(key!!, extras)
            }

            override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
        }
    }
}
