package app.coroutine

/** The markers CoroutineMutex keeps in its state; each is always the same object. */
internal object n_2 {
    private val idle = Any()
    private val pending = Any()

    /** Taken, with nothing pending. */
    fun b(): Any = idle

    /** An unlock came before the lock. */
    fun c(): Any = pending
}
