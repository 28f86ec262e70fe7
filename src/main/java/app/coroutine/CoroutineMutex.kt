package app.coroutine

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.coroutine.m_2
import app.coroutine.n_2
import wb.d_2

@Suppress("UNCHECKED_CAST")
internal class CoroutineMutex: d_2<m_2<*>>() {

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
     * Takes the lock only from null, leaving n_2.b(); any other state returns false unchanged.
     */
    override fun a(node: m_2<*>?) = if (stateUpdater.get(this) != null) false else {
        stateUpdater.set(this, n_2.b())
        true
    }

    /**
     * Clears the state to null whatever it held and always returns wb.c_2.a.
     */
    override fun b(node: m_2<*>?): Array<Continuation<Unit>> {
        stateUpdater.set(this, null)
        return wb.c_2.a
    }

    @Suppress("UNCHECKED_CAST")
    fun unlock() {
        while (true) { // lock-free loop on state
            val state = stateUpdater.get(this)
            when {
                // null and n_2.c() are left as they are, so a repeated unlock does nothing.
                state == null -> return
                state === n_2.c() -> return
                state === n_2.b() -> {
                    // A failed CAS means the state changed meanwhile; the loop rereads it and
                    // retries.
                    if (stateUpdater.compareAndSet(this, state, n_2.c())) return
                }
                // otherwise a suspended continuation is stored -- reset the state and resume it
                else -> {
                    if (stateUpdater.compareAndSet(this, state, n_2.b())) {
                        (state as sb.m_2<Unit>).resume(Unit)
                        return
                    }
                }
            }
        }
    }

    /** Non suspending */
    fun tryAcquire(): Boolean {
        // Stores n_2.b() unconditionally and succeeds only if the previous state was n_2.c(); a
        // null state makes !! throw.
        val state = stateUpdater.getAndSet(this, n_2.b())!!
        return state === n_2.c()
    }

    suspend fun lock() {
        // Suspends only while the state is exactly n_2.b(), storing the continuation for unlock()
        // to resume.
        suspendCancellableCoroutine<Unit> { c ->
            // If this CAS fails, then the caller immediately gets resumed
            if (!stateUpdater.compareAndSet(this, n_2.b(), c)) {
                c.resume(Unit)
            }
        }
    }

}
