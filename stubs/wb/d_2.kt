// Stand-in for kotlinx.coroutines' internal slot base of shared flows, under the name the code uses.
package wb

import kotlin.coroutines.Continuation

abstract class d_2<F> {
    /** Takes the slot for the flow; false when it is taken. */
    abstract fun a(node: F?): Boolean

    /** Frees the slot and gives back the continuations to resume. */
    abstract fun b(node: F?): Array<Continuation<Unit>>
}
