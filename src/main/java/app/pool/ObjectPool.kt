/*
 * Keeps released objects in a fixed array used as a stack: release pushes at count and acquire
 * pops the most recent one. With size 2, releasing a, b and c stores a and b, rejects c, and the
 * next acquire returns b.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class ObjectPool<T : Any> @JvmOverloads constructor(
    /**
     * Max object pool size
     */
    maxPoolSize: Int = DEFAULT_POOL_SIZE,
) : Pool<T> {
    private var count = 0
    private val items: Array<Any?>

    init {
        require(maxPoolSize > 0) {
            "The max pool size must be > 0"
        }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the pooled slots, one comparison per pooled object.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }

        if (count < items.size) {
            items[count++] = instance
            return true
        }
        return false
    }

    override fun acquire(): T? {
        return if (count > 0) {
            val result = items[--count]
            // Clear the slot so the pool stops referencing the handed-out object.
            items[count] = null
            @Suppress("UNCHECKED_CAST")
            result as T
        } else null
    }

    fun releaseUnchecked(instance: T) {
        // Skips the duplicate check and drops the instance without notice when the pool is full.
        if (count < items.size) {
            items[count++] = instance
        }
    }

    private fun isInPool(instance: T): Boolean {
        return (0 until count).any { items[it] === instance }
    }

    companion object {
        private const val DEFAULT_POOL_SIZE = 256
    }
}
