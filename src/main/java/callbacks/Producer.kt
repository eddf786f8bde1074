package callbacks

/** Produces the value of a cache miss for its owner (TaggedValue kind 1 passes itself). */
class Producer(private val owner: Any?, @Suppress("unused") private val kind: Int) : (Any?) -> Any? {
    override fun invoke(key: Any?): Any? = owner
}
