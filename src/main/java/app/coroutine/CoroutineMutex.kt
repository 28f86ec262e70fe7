@file:Suppress("INVISIBLE_REFERENCE")

package app.coroutine

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlinx.coroutines.flow.internal.EMPTY_RESUMES
import kotlinx.coroutines.suspendCancellableCoroutine

/** Taken, with nothing pending. */
private val NONE = Any()

/** An unlock came before the lock. */
private val PENDING = Any()

@Suppress("UNCHECKED_CAST")
internal class CoroutineMutex: AbstractSharedFlowSlot<MutableStateFlow<*>>() {

    companion object {
        private val stateUpdater: AtomicReferenceFieldUpdater<CoroutineMutex, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                CoroutineMutex::class.java,
                Any::class.java,
                "_state"
            )
    }

    @Volatile
    private var _state: Any? = null

    /**
     * Takes the lock only from null, leaving NONE; any other state returns false unchanged.
     */
    override fun allocateLocked(flow: MutableStateFlow<*>) = if (stateUpdater.get(this) != null) false else {
        stateUpdater.set(this, NONE)
        true
    }

    /**
     * Clears the state to null whatever it held and always returns EMPTY_RESUMES.
     */
    override fun freeLocked(flow: MutableStateFlow<*>): Array<Continuation<Unit>?> {
        stateUpdater.set(this, null)
        return EMPTY_RESUMES
    }

    @Suppress("UNCHECKED_CAST")
    fun unlock() {
        while (true) { // lock-free loop on state
            val state = stateUpdater.get(this)
            when {
                // null and PENDING are left as they are, so a repeated unlock does nothing.
                state == null -> return
                state === PENDING -> return
                state === NONE -> {
                    // A failed CAS means the state changed meanwhile; the loop rereads it and
                    // retries.
                    if (stateUpdater.compareAndSet(this, state, PENDING)) return
                }
                // otherwise a suspended continuation is stored -- reset the state and resume it
                else -> {
                    if (stateUpdater.compareAndSet(this, state, NONE)) {
                        (state as CancellableContinuation<Unit>).resume(Unit)
                        return
                    }
                }
            }
        }
    }

    /** Non suspending */
    fun tryAcquire(): Boolean {
        // Stores NONE unconditionally and succeeds only if the previous state was PENDING; a
        // null state makes !! throw.
        val state = stateUpdater.getAndSet(this, NONE)!!
        return state === PENDING
    }

    suspend fun lock() {
        // Suspends only while the state is exactly NONE, storing the continuation for unlock()
        // to resume.
        suspendCancellableCoroutine<Unit> { c ->
            // If this CAS fails, then the caller immediately gets resumed
            if (!stateUpdater.compareAndSet(this, NONE, c)) {
                c.resume(Unit)
            }
        }
    }

}
