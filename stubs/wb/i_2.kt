// Stand-in for kotlinx.coroutines' internal safe collector: it passes each emit on to the
// collector in the coroutine context it was made with, until it is released.
package wb

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class i_2<T>(private val collector: FlowCollector<T>, private val context: CoroutineContext) : FlowCollector<T> {
    private var released = false

    override suspend fun emit(value: T) {
        check(!released) { "Flow collector was released" }
        withContext(context) { collector.emit(value) }
    }

    fun releaseIntercepted() {
        released = true
    }
}
