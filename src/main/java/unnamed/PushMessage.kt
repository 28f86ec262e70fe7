/*
 * Maps url to a one-element list and back; fromList reads index 0, so an empty list throws.
 */
package unnamed

/** A push notification as MessageCodec carries it under tag 129. */
data class PushMessage(val url: String?) {
    companion object {
        fun fromList(list: List<*>) = PushMessage(list[0] as String?)
    }

    fun toList(): List<Any?> = listOf(url)
}
