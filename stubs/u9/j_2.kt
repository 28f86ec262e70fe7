// Stand-in for the Flutter embedding's method channel, its handler and its result.
package u9

class j_2(private val messenger: Messenger, private val name: String) {
    /** Registers the handler under this channel's name; null removes it. */
    fun e(handler: c_2?) = messenger.setHandler(name, handler)

    interface c_2 {
        fun C(call: i_2, result: d_2)
    }

    interface d_2 {
        /** Success. */
        fun a(value: Any?)

        /** Not implemented. */
        fun c()
    }
}
