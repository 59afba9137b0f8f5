/*
 * Checks the factory-backed pools: a miss calls the factory, release and acquire flip the recycled
 * flag, a released object comes back, and the list pool hands lists back cleared.
 */
package com.bumptech.glide.r.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolTest {

    /**
     * Acts as its own verifier, so the test can read the flag that the pool sets.
     */
    static class Pooled implements FactoryPools.Poolable, FactoryPools.StateVerifier {
        boolean recycled;

        @Override
        public FactoryPools.StateVerifier getVerifier() {
            return this;
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            recycled = isRecycled;
        }
    }

    @Test
    public void missesCallTheFactoryAndTheRecycledMarkFollowsReleaseAndAcquire() {
        int[] made = {0};
        // The pool has room for one object, so once first is taken out again the pool is empty and
        // the next acquire must build a second.
        Pools.Pool<Pooled> pool = FactoryPools.threadSafe(1, () -> {
            made[0]++;
            return new Pooled();
        });
        Pooled first = pool.acquire();
        assertEquals(1, made[0]);
        assertFalse(first.recycled);

        // Returns true because the pool had room.
        assertTrue(pool.release(first));
        assertTrue(first.recycled);
        assertSame(first, pool.acquire());
        assertFalse(first.recycled);
        assertEquals(1, made[0]);

        assertNotSame(first, pool.acquire());
        assertEquals(2, made[0]);
    }

    @Test
    public void theListPoolHandsBackEmptyLists() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("item");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        // The list pool's resetter cleared this list on release, not on acquire.
        assertTrue(again.isEmpty());
    }
}
