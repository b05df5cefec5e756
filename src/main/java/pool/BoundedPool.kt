package pool

/**
 * Simple pool that holds only up to a maximum number of preallocated objects. If we
 * attempt to add an object but it is already been added to the pool, then instead
 * of adding it, we will throw an IllegalStateException.
 * <p>
 * This class is not thread safe - it assumes to be used by the same thread or
 * higher level synchronization is performed by the callee.
 *
 * @param T The type of elements to be contained within.
 */
open class BoundedPool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {
    private val items: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Check whether the specified instance is in the pool.
     *
     * @param instance The instance whose presence is being checked.
     * @return True if the instance is in the pool.
     */
    private fun containsInstance(instance: T): Boolean {
        for (i in 0 until size) {
            // Compares by identity, not equals, so distinct but equal objects may both be pooled.
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // The duplicate check runs before the capacity check, so a double release throws even when
        // the pool is full.
        if (containsInstance(instance)) {
            throw IllegalStateException(
                "Already in the pool!"
            )
        }
        if (size < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            // Clearing the slot means the pool holds no reference to a handed-out object. Items
            // leave in LIFO order.
            items[lastPooledIndex] = null
            size--
            return instance as T
        }
        return null
    }
}
