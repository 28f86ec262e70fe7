// Stand-in for the Flutter embedding's standard message codec, with a byte layout of its own:
// a type byte below 128, then the value, numbers and sizes big-endian.
package u9

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class q_2 {
    open fun p(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> stream.write(NULL)
            true -> stream.write(TRUE)
            false -> stream.write(FALSE)
            is Int -> stream.put(INT, 4) { putInt(value) }
            is Long -> stream.put(LONG, 8) { putLong(value) }
            is Double -> stream.put(DOUBLE, 8) { putDouble(value) }
            is String -> value.toByteArray().let { stream.put(STRING, 4 + it.size) { putInt(it.size).put(it) } }
            is List<*> -> {
                stream.put(LIST, 4) { putInt(value.size) }
                value.forEach { p(stream, it) }
            }
            is Map<*, *> -> {
                stream.put(MAP, 4) { putInt(value.size) }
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
        NULL -> null
        TRUE -> true
        FALSE -> false
        INT -> buffer.getInt()
        LONG -> buffer.getLong()
        DOUBLE -> buffer.getDouble()
        STRING -> ByteArray(buffer.getInt()).also { buffer.get(it) }.decodeToString()
        LIST -> List(buffer.getInt()) { f(buffer) }
        MAP -> (1..buffer.getInt()).associate { f(buffer) to f(buffer) }
        else -> throw IllegalArgumentException("Message corrupted")
    }

    private companion object {
        const val NULL: Int = 0
        const val TRUE: Int = 1
        const val FALSE: Int = 2
        const val INT: Int = 3
        const val LONG: Int = 4
        const val DOUBLE: Int = 5
        const val STRING: Int = 6
        const val LIST: Int = 7
        const val MAP: Int = 8
    }
}
