package collect

/*
 * The immutable-map builder shapes TaggedValue kind 3 (a copy of Guava's ImmutableMap.Builder)
 * uses: the built map, a duplicate-key error, and array growth.
 */

/** A map built from [count] alternating key/value slots of [entries]. */
class Call private constructor(val map: Map<Any?, Any?>) {
    companion object {
        @JvmStatic
        fun create(count: Int, entries: Array<Any?>, @Suppress("UNUSED_PARAMETER") builder: Any?): Call {
            val map = LinkedHashMap<Any?, Any?>()
            for (i in 0 until count) map[entries[2 * i]] = entries[2 * i + 1]
            return Call(map)
        }
    }
}

/** A key given twice while building. */
class CallError(private val key: Any?) {
    fun throwable(): Throwable = IllegalArgumentException("Multiple entries with same key: $key")
}

object Capacity {
    /** A new array size of at least [minCapacity], growing by half as Guava does. */
    @JvmStatic
    fun grow(oldCapacity: Int, minCapacity: Int): Int {
        val grown = oldCapacity + (oldCapacity shr 1) + 1
        return if (grown < minCapacity) Integer.highestOneBit(minCapacity - 1) shl 1 else grown
    }
}
