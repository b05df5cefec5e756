package pool

/**
 * Interface for managing a pool of objects.
 *
 * @param T The pooled type.
 */
interface ObjectPool<T : Any> {
    /** @return An instance from the pool if such, null otherwise. */
    fun acquire(): T?

    /** @return Whether the instance was put in the pool. */
    fun release(instance: T): Boolean
}
