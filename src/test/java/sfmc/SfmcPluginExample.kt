package sfmc

import com.salesforce.marketingcloud.notifications.NotificationMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: does the Flutter engine's part and prints each reply as it comes. Not a test. */
@RunWith(RobolectricTestRunner::class)
class SfmcPluginExample {
    private fun printer(method: String) = Reply { println("$method -> $it") }

    @Test
    fun run() {
        val host = Host()
        host.send("setProfileId", "profile-1", printer("setProfileId"))
        host.send("initialize", configMap(), printer("initialize"))
        host.send("getDeviceToken", reply = printer("getDeviceToken"))
        host.send("unknownMethod", reply = printer("unknownMethod"))
        val options = host.notificationOptions()
        println("notification icon id -> ${options.smallIconResId}")
        for (url in listOf("https://example.com/offer", null)) {
            val intent = shadowOf(options.launchIntentProvider(host.application, NotificationMessage(url))).savedIntent
            println("opening a push with url $url -> $intent")
        }
        host.plugin.H(host.binding)
    }
}
