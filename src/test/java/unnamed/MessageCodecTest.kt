/*
 * Encodes values with MessageCodec and decodes them back. Both message types, nested in a list
 * beside standard values, are expected to survive, and a payload after tag 128 that is not a list
 * is expected to read as null.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MessageCodecTest {
    private fun encode(value: Any?) =
        ByteArrayOutputStream().also { MessageCodec.writeValue(it, value) }.toByteArray()

    private fun decode(bytes: ByteArray) = MessageCodec.readValue(ByteBuffer.wrap(bytes))

    @Test
    fun messagesAndStandardValuesRoundTrip() {
        val config = ConfigMessage(
            "app-id", "token", "https://mc.example", "mid", true, false, true, false, true, false,
            "sender", "ic_notification"
        )
        val value = listOf(
            config, PushMessage("https://example.com"), PushMessage(null),
            mapOf("int" to 1, "long" to 2L, "double" to 1.5, "none" to null)
        )
        assertEquals(value, decode(encode(value)))
    }

    @Test
    fun aTaggedPayloadThatIsNotAListReadsAsNull() {
        // The tag byte is followed by an encoded String rather than a List.
        assertNull(decode(byteArrayOf(128.toByte()) + encode("not a list")))
    }
}
