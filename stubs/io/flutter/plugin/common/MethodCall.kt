// Stand-in for the Flutter embedding's method call.
package io.flutter.plugin.common

/**
 * No argument(key) accessor, unlike Flutter's.
 */
class MethodCall(val method: String, val arguments: Any?)
