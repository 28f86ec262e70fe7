// Stand-in for the Flutter embedding's standard message codec, with a byte layout of its own:
// a type byte below 128 (0 null, 1 true, 2 false, 3 Int, 4 Long, 5 Double, 6 String, 7 List,
// 8 Map), then the value, numbers and sizes big-endian.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class StandardMessageCodec {
    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // Byte, Short, Float and byte arrays, which Flutter's codec encodes, throw as unsupported
        // here.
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
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.put(8, 4) { putInt(value.size) }
                value.forEach { (key, item) -> writeValue(stream, key); writeValue(stream, item) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    private fun ByteArrayOutputStream.put(type: Int, size: Int, fill: ByteBuffer.() -> Unit) {
        write(type)
        write(ByteBuffer.allocate(size).apply(fill).array())
    }

    fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get(), buffer)

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.getInt()
        4 -> buffer.getLong()
        5 -> buffer.getDouble()
        6 -> ByteArray(buffer.getInt()).also { buffer.get(it) }.decodeToString()
        7 -> List(buffer.getInt()) { readValue(buffer) }
        8 -> (1..buffer.getInt()).associate { readValue(buffer) to readValue(buffer) }
        else -> throw IllegalArgumentException("Message corrupted")
    }
}
