/*
 * Drives SfmcPlugin over its channel and checks SFMCSdk and SfmcConfigStore afterwards. initialize
 * renames keys onto the push config and saves only on success. A saved config makes it reply true
 * without configuring. setProfileId waits for the SDK, and fromMap and loadConfig treat missing or
 * mistyped values in fixed ways.
 */
package sfmc

import app.selleza.SfmcConfig
import app.selleza.SfmcConfigStore
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SfmcPluginTest {
    private val host = Host()
    private val store = SfmcConfigStore(host.application)

    private fun sdk() = SFMCSdk.instance!!

    @Test
    fun initializeConfiguresTheSdkAndSavesTheConfig() {
        assertEquals(listOf(true), host.send("initialize", configMap()))
        assertEquals(SfmcConfig.fromMap(configMap()), store.loadConfig())
        // The customization options hold functions, so they are dropped before comparing plain
        // values.
        val values = sdk().moduleConfig.pushModuleConfig!!.values - "notificationCustomizationOptions"
        // Four keys are renamed: marketingCloudUrl to marketingCloudServerUrl, locationEnabled to
        // geofencingEnabled, piEnabled to piAnalyticsEnabled, fcmSenderId to senderId.
        val expected = mapOf(
            "applicationId" to "app-id", "accessToken" to "token", "marketingCloudServerUrl" to "https://mc.example",
            "mid" to "mid", "inboxEnabled" to true, "geofencingEnabled" to false, "analyticsEnabled" to true,
            "piAnalyticsEnabled" to false, "delayRegistrationUntilContactKeyIsSet" to true,
            "proximityEnabled" to false, "senderId" to "sender"
        )
        assertEquals(expected, values)
    }

    @Test
    fun aFailedInitializeRepliesFalseAndSavesNothing() {
        val reply = Reply()
        host.send("initialize", configMap(accessToken = ""), reply)
        assertEquals(listOf(false), reply)
        assertNull(store.loadConfig())
    }

    @Test
    fun initializeWithASavedConfigIgnoresTheMap() {
        store.saveConfig(SfmcConfig.fromMap(configMap()))
        assertEquals(listOf(true), host.send("initialize", emptyMap<String, Any>()))
        // instance stays null: with a config saved, initialize replies without configuring the
        // SDK.
        assertNull(SFMCSdk.instance)
    }

    @Test
    fun setProfileIdRepliesOnceTheSdkIsReady() {
        val reply = host.send("setProfileId", "profile")
        // No reply yet: nothing has configured the SDK.
        assertTrue(reply.isEmpty())
        host.send("initialize", configMap())
        assertEquals(listOf(null), reply)
        assertEquals("profile", sdk().identity.profileId)
    }

    @Test
    fun getDeviceTokenRepliesTheRegisteredToken() {
        host.send("initialize", configMap())
        var token: String? = null
        // mp calls back at once, so token is set before the assertion.
        sdk().mp { token = it.pushMessageManager.pushToken }
        assertEquals(listOf(token!!), host.send("getDeviceToken"))
    }

    @Test
    fun anUnknownMethodIsNotImplementedAndDetachRemovesTheHandler() {
        assertEquals(listOf("not implemented"), host.send("unknown"))
        host.plugin.onDetachedFromEngine(host.binding)
        // Detach removes the handler, so the messenger itself answers not implemented.
        assertEquals(listOf("not implemented"), host.send("getDeviceToken"))
    }

    @Test
    fun fromMapNeedsEveryKeyAndRealFlags() {
        assertThrows(NullPointerException::class.java) { SfmcConfig.fromMap(configMap() - "mid") }
        assertThrows(ClassCastException::class.java) { SfmcConfig.fromMap(configMap() + ("piEnabled" to "true")) }
    }

    @Test
    fun loadConfigNeedsEveryStringAndReadsAMissingFlagAsFalse() {
        store.saveConfig(SfmcConfig.fromMap(configMap()))
        // Reflection reaches the private preferences field so single entries can be removed.
        val preferences = SfmcConfigStore::class.java.getDeclaredField("preferences")
            .apply { isAccessible = true }.get(store) as android.content.SharedPreferences
        preferences.edit().remove("inboxEnabled").commit()
        assertEquals(false, store.loadConfig()!!.inboxEnabled)
        preferences.edit().remove("fcmSenderId").commit()
        assertNull(store.loadConfig())
    }
}
