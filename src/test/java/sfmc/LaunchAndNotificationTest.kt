/*
 * Checks the launch path and what configuring installs. A saved config alone lets the SDK answer
 * after onCreate. Opening a push gives a VIEW intent for a non-empty url and the launcher
 * otherwise. The small icon is found by name in drawable, then mipmap, else 0.
 */
package sfmc

import android.content.Intent
import app.selleza.SfmcApplication
import app.selleza.SfmcConfig
import app.selleza.SfmcConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchAndNotificationTest {
    private val host = Host()
    private val application = host.application

    @Test
    fun aLaunchWithASavedConfigConfiguresTheSdk() {
        SfmcConfigStore(application).saveConfig(SfmcConfig.fromMap(configMap()))
        (application as SfmcApplication).onCreate()
        assertNotNull(host.send("getDeviceToken").single())
    }

    @Test
    fun openingAPushGivesAViewIntentForItsUrlElseTheLaunchIntent() {
        host.send("initialize", configMap())
        val view = host.openPush("https://example.com/a")
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/a", view.dataString)
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!.component
        for (url in listOf(null, "")) {
            assertEquals(launcher, host.openPush(url).component)
        }
    }

    @Test
    fun theIconIsLookedUpInDrawableThenMipmapElseZero() {
        fun iconFor(name: String): Int {
            // Each call configures the SDK anew, so notificationOptions reflects this name.
            SdkInitializer.initialize(application, SfmcConfig.fromMap(configMap(notificationIconName = name))) {}
            return host.notificationOptions().smallIconResId
        }
        val resources = application.resources
        val drawable = resources.getIdentifier("ic_notification", "drawable", application.packageName)
        val mipmap = resources.getIdentifier("ic_launcher", "mipmap", application.packageName)
        // Both resources must exist, or the matches below could pass as 0 by accident.
        assertNotEquals(0, drawable)
        assertNotEquals(0, mipmap)
        assertEquals(drawable, iconFor("ic_notification"))
        assertEquals(mipmap, iconFor("ic_launcher"))
        assertEquals(0, iconFor("ic_missing"))
    }
}
