package app.coroutine

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ShareFlow<T>: FlowCollector<T> {
    private lateinit var upstream: FlowCollector<T>

    private lateinit var subscriptionAction: suspend FlowCollector<T>.() -> Unit

    suspend fun onSubscription() {
        val downstream = wb.i_2(upstream, coroutineContext)
        try {
            subscriptionAction(downstream)
        } finally {
            downstream.releaseIntercepted()
        }
        // A chained ShareFlow upstream runs its own action after this one.
        val upstream = this.upstream as? ShareFlow<T> ?: return
        upstream.onSubscription()
    }

    override suspend fun emit(value: T) {
        upstream.emit(value)
    }
}
