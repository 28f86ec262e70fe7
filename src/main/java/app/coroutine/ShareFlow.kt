/*
 * Forwards every emit to upstream, while onSubscription runs this wrapper's action through a
 * SafeCollector and then recurses into upstream if that is also a ShareFlow, so outer actions run
 * before inner ones.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ShareFlow<T>(
    private val upstream: FlowCollector<T>,
    private val subscriptionAction: suspend FlowCollector<T>.() -> Unit
): FlowCollector<T> {
    suspend fun onSubscription() {
        val downstream = SafeCollector(upstream, coroutineContext)
        try {
            subscriptionAction(downstream)
        } finally {
            // This sits in finally, so the collector is released even when the action throws.
            downstream.releaseIntercepted()
        }
        val upstream = this.upstream as? ShareFlow<T> ?: return
        upstream.onSubscription()
    }

    override suspend fun emit(value: T) {
        upstream.emit(value)
    }
}
