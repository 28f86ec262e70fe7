// Stand-in for the Flutter engine's messenger: it keeps each channel's handler and delivers a
// call that the host sends on a channel to that handler, as the engine does for Dart.
package io.flutter.plugin.common

/**
 * Takes MethodCall objects; Flutter's interface sends encoded ByteBuffers instead.
 */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A channel with no handler answers not implemented, as the engine does. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) =
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
}
