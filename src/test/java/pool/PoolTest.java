/*
 * Checks the pool this test builds with 1: acquiring while empty gives null, a release while full
 * is refused, releasing an object already held throws, and acquire returns it.
 */
package pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class PoolTest {
    @Test public void reusesReleasedObjectsAndRefusesADoubleRelease() {
        SynchronizedPool<StringBuilder> pool = new SynchronizedPool<>(1);
        StringBuilder a = new StringBuilder("a");
        assertNull(pool.acquire());
        assertTrue(pool.release(a));
        assertFalse(pool.release(new StringBuilder("full")));
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }
}
