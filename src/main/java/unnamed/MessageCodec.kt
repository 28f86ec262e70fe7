package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import u9.q_2

internal object MessageCodec : q_2() {
    override fun g(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // Tags 128 and 129 must match the bytes written in p below. A payload that is not a
            // list decodes to null.
            128.toByte() -> (f(buffer) as? List<*>)?.let { ConfigMessage.fromList(it) }
            129.toByte() -> (f(buffer) as? List<*>)?.let { PushMessage.fromList(it) }
            else -> super.g(type, buffer)
        }
    }

    override fun p(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ConfigMessage -> {
                stream.write(128)
                p(stream, value.toList())
            }

            is PushMessage -> {
                stream.write(129)
                p(stream, value.toList())
            }

            else -> super.p(stream, value)
        }
    }
}
