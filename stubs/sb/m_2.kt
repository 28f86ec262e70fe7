// The name the code uses for kotlinx.coroutines' CancellableContinuation.
package sb

typealias m_2<T> = kotlinx.coroutines.CancellableContinuation<T>
