// Stand-in for the Flutter embedding's plugin interface and its binding, under the names the code uses.
package m9

import android.content.Context
import u9.Messenger

interface a_2 {
    /** Called when the engine attaches the plugin. */
    fun I(flutterPluginBinding: b_2)

    /** Called when the engine detaches the plugin. */
    fun H(flutterEngineBinding: b_2)

    class b_2(private val context: Context, private val messenger: Messenger) {
        /** The application context. */
        fun a(): Context = context

        fun b(): Messenger = messenger
    }
}
