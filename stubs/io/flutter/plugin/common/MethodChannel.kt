// Stand-in for the Flutter embedding's method channel, its handler and its result.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /** Registers the handler under this channel's name; null removes it. */
    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setHandler(name, handler)

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Lacks Flutter's error() method.
     */
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }
}
