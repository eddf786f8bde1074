package cache

/** A size-bounded cache that fills misses from [producer] (TaggedValue kind 1). */
class Cache private constructor(private val maxSize: Int, private val producer: (Any?) -> Any?) {
    private val entries = LinkedHashMap<Any?, Any?>(16, 0.75f, true)

    @Synchronized
    fun get(key: Any?): Any? = entries.getOrPut(key) { producer(key) }.also {
        if (entries.size > maxSize) entries.remove(entries.keys.first())
    }

    companion object {
        @JvmStatic
        fun create(maxSize: Int, producer: (Any?) -> Any?): Cache = Cache(maxSize, producer)
    }
}
