/*
 * Configures the SDK at process start only when loadConfig gives a saved config, and ignores what
 * initialize reports back.
 */
package app.selleza

import android.app.Application
import sfmc.SdkInitializer

/** At each launch, the saved config configures the SDK again. */
class SfmcApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SfmcConfigStore(this).loadConfig()?.let { SdkInitializer.initialize(this, it) {} }
    }
}
