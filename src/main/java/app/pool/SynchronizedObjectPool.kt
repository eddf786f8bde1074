/*
 * Runs ObjectPool's release and acquire one at a time under a private lock object.
 */
package app.pool

class SynchronizedObjectPool<T : Any>(
    /**
     * Max object pool size
     */
    maxPoolSize: Int,
) : ObjectPool<T>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) { super.release(instance) }
    }

    override fun acquire(): T? = synchronized(lock) { super.acquire() }
}
