/*
 * Extends Flutter's standard message codec so that ConfigMessage and PushMessage values travel as
 * a one-byte tag followed by their field list. Reading and writing must use the same tags. Every
 * other value falls through to the standard encoding.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import io.flutter.plugin.common.StandardMessageCodec

internal object MessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // Tags 128 and 129 must match the bytes written in writeValue below. A payload that is
            // not a list decodes to null.
            128.toByte() -> (readValue(buffer) as? List<*>)?.let { ConfigMessage.fromList(it) }
            129.toByte() -> (readValue(buffer) as? List<*>)?.let { PushMessage.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ConfigMessage -> {
                stream.write(128)
                // The field list goes back through writeValue, so its elements get the standard
                // encoding and can themselves be tagged messages.
                writeValue(stream, value.toList())
            }

            is PushMessage -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }

            else -> super.writeValue(stream, value)
        }
    }
}
