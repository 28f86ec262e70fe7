// Stand-in for the Flutter engine's messenger: it keeps each channel's handler and delivers a
// call that the host sends on a channel to that handler, as the engine does for Dart.
package u9

class Messenger {
    private val handlers = HashMap<String, j_2.c_2>()

    fun setHandler(channel: String, handler: j_2.c_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A channel with no handler answers not implemented, as the engine does. */
    fun send(channel: String, call: i_2, result: j_2.d_2) =
        handlers[channel]?.C(call, result) ?: result.c()
}
