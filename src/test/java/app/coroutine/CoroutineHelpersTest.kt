package app.coroutine

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineHelpersTest {
    @Test
    fun aSlotIsTakenOnceUntilFreed() {
        val mutex = CoroutineMutex()
        assertTrue(mutex.a(null))
        assertFalse(mutex.a(null))
        assertEquals(0, mutex.b(null).size)
        assertTrue(mutex.a(null))
    }

    @Test
    fun lockSuspendsUntilUnlock() = runBlocking {
        val mutex = CoroutineMutex().apply { a(null) }
        val locker = launch { mutex.lock() }
        yield()
        assertFalse(locker.isCompleted)
        mutex.unlock()
        withTimeout(5000) { locker.join() }
    }

    @Test
    fun unlockOnAnIdleSlotLeavesItPendingOnce() {
        val mutex = CoroutineMutex().apply { a(null) }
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
