// Stand-in for the Flutter embedding's plugin interface and its binding.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    /** Called when the engine attaches the plugin. */
    fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding)

    /** Called when the engine detaches the plugin. */
    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /**
     * Unlike Flutter's, holds no engine, registries or assets.
     */
    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}
