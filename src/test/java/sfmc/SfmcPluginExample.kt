/*
 * Sends setProfileId before initialize, so its printer fires only once the SDK is ready. It then
 * queries the token and an unknown method, prints the icon id and two push intents, and detaches.
 */
package sfmc

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: does the Flutter engine's part and prints each reply as it comes. Not a test. */
@RunWith(RobolectricTestRunner::class)
class SfmcPluginExample {
    /**
     * Each printer labels the replies of one call.
     */
    private fun printer(method: String) = Reply { println("$method -> $it") }

    @Test
    fun run() {
        val host = Host()
        host.send("setProfileId", "profile-1", printer("setProfileId"))
        host.send("initialize", configMap(), printer("initialize"))
        host.send("getDeviceToken", reply = printer("getDeviceToken"))
        host.send("unknownMethod", reply = printer("unknownMethod"))
        println("notification icon id -> ${host.notificationOptions().smallIconResId}")
        for (url in listOf("https://example.com/offer", null)) {
            println("opening a push with url $url -> ${host.openPush(url)}")
        }
        host.plugin.onDetachedFromEngine(host.binding)
    }
}
