package pool

/**
 * Synchronized pool using a bounded pool as the actual backend implementation.
 *
 * @param T The type of elements to be contained within.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : BoundedPool<T>(maxPoolSize) {
    // Monitor guarding every access to the underlying pool
    private val lock = Any()

    override fun release(instance: T): Boolean {
        // Holding the lock across check and insert stops two threads from both passing the
        // duplicate check.
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }
}
