// Stand-in for the Flutter embedding's standard message codec, with a byte layout of its own:
// a type byte below 128 (0 null, 1 true, 2 false, 3 Int, 4 Long, 5 Double, 6 String, 7 List,
// 8 Map), then the value, numbers and sizes big-endian.
package u9

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class q_2 {
    open fun p(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> stream.write(0)
            true -> stream.write(1)
            false -> stream.write(2)
            is Int -> stream.put(3, 4) { putInt(value) }
            is Long -> stream.put(4, 8) { putLong(value) }
            is Double -> stream.put(5, 8) { putDouble(value) }
            is String -> value.toByteArray().let { stream.put(6, 4 + it.size) { putInt(it.size).put(it) } }
            is List<*> -> {
                stream.put(7, 4) { putInt(value.size) }
                value.forEach { p(stream, it) }
            }
            is Map<*, *> -> {
                stream.put(8, 4) { putInt(value.size) }
                value.forEach { (key, item) -> p(stream, key); p(stream, item) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    private fun ByteArrayOutputStream.put(type: Int, size: Int, fill: ByteBuffer.() -> Unit) {
        write(type)
        write(ByteBuffer.allocate(size).apply(fill).array())
    }

    fun f(buffer: ByteBuffer): Any? = g(buffer.get(), buffer)

    open fun g(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.getInt()
        4 -> buffer.getLong()
        5 -> buffer.getDouble()
        6 -> ByteArray(buffer.getInt()).also { buffer.get(it) }.decodeToString()
        7 -> List(buffer.getInt()) { f(buffer) }
        8 -> (1..buffer.getInt()).associate { f(buffer) to f(buffer) }
        else -> throw IllegalArgumentException("Message corrupted")
    }
}
