// Stand-in for kotlinx.coroutines' internal empty array of continuations to resume.
package wb

import kotlin.coroutines.Continuation

object c_2 {
    val a: Array<Continuation<Unit>> = emptyArray()
}
