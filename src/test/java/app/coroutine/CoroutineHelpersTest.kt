/*
 * Checks a mutex built on a state-flow slot and chained ShareFlows. The slot is taken once until
 * freed, lock suspends until unlock, and early unlocks leave one permit. Subscription actions run
 * outermost first, before emits reach the innermost collector.
 */
package app.coroutine

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineHelpersTest {
    /**
     * Each test's mutex allocates this flow as its slot; JUnit makes a new instance per test, so
     * none is shared.
     */
    private val flow = MutableStateFlow(0)

    @Test
    fun aSlotIsTakenOnceUntilFreed() {
        val mutex = CoroutineMutex()
        assertTrue(mutex.allocateLocked(flow))
        assertFalse(mutex.allocateLocked(flow))
        assertEquals(0, mutex.freeLocked(flow).size)
        assertTrue(mutex.allocateLocked(flow))
    }

    @Test
    fun lockSuspendsUntilUnlock() = runBlocking {
        val mutex = CoroutineMutex().apply { allocateLocked(flow) }
        val locker = launch { mutex.lock() }
        // runBlocking runs on this one thread, so the launched lock only starts once yield
        // suspends the test.
        yield()
        assertFalse(locker.isCompleted)
        mutex.unlock()
        // A lock that never resumes fails after five seconds instead of hanging.
        withTimeout(5000) { locker.join() }
    }

    @Test
    fun unlockOnAnIdleSlotLeavesItPendingOnce() {
        val mutex = CoroutineMutex().apply { allocateLocked(flow) }
        mutex.unlock()
        mutex.unlock()
        assertTrue(mutex.tryAcquire())
        assertFalse(mutex.tryAcquire())
    }

    @Test
    fun chainedSubscriptionsRunInOrderAndEmitGoesUpstream() = runBlocking {
        val received = mutableListOf<String>()
        val inner = ShareFlow(FlowCollector<String> { received += it }) { emit("inner") }
        val outer = ShareFlow(inner) { emit("outer") }
        outer.onSubscription()
        outer.emit("value")
        assertEquals(listOf("outer", "inner", "value"), received)
    }
}
