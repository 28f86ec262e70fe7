/*
 * Each Host is a fresh process for one test. It clears the SDK instance, which lives in a
 * companion object and outlives tests, before attaching the plugin to a new BinaryMessenger. send
 * routes calls to the plugin's handler and collects replies in a Reply, while notificationOptions
 * and openPush read what the last configure installed.
 */
package sfmc

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the Flutter engine's part in a new app process: registers the host's launcher activity,
 * attaches a new SfmcPlugin and sends calls on its channel.
 */
class Host {
    val application: Application = RuntimeEnvironment.getApplication()
    val binding = FlutterPlugin.FlutterPluginBinding(application, BinaryMessenger())
    val plugin = SfmcPlugin()

    init {
        SFMCSdk.instance = null
        // getLaunchIntentForPackage only finds an activity with a MAIN/LAUNCHER filter; openPush
        // falls back to that launch intent.
        val launcher = ComponentName(application, "app.selleza.MainActivity")
        shadowOf(application.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        plugin.onAttachedToEngine(binding)
    }

    /** The options the SDK was last configured with. */
    fun notificationOptions() = SFMCSdk.instance!!.moduleConfig.pushModuleConfig!!
        .values["notificationCustomizationOptions"] as NotificationCustomizationOptions

    /** The intent that the SDK's launch intent provider gives for opening a push with this url. */
    fun openPush(url: String?): Intent = shadowOf(
        notificationOptions().launchIntentProvider(application, NotificationMessage(url))
    ).savedIntent

    /**
     * Returns the Reply it was given; a handler that answers at once has filled it by return, and
     * a deferred answer lands later.
     */
    fun send(method: String, arguments: Any? = null, reply: Reply = Reply()) =
        reply.also { binding.binaryMessenger.send("sfmc_plugin", MethodCall(method, arguments), it) }
}

/** The replies to one call, in the order they came, each also handed to onReply. */
class Reply(private val onReply: (Any?) -> Unit = {}) : ArrayList<Any?>(), MethodChannel.Result {
    override fun success(result: Any?) {
        add(result)
        onReply(result)
    }

    // Recording notImplemented as a string lets tests compare it with ordinary results in one
    // list.
    override fun notImplemented() = success("not implemented")
}

/**
 * Defaults keep applicationId, accessToken, marketingCloudUrl and mid non-blank, which
 * SFMCSdk.configure needs to succeed.
 */
fun configMap(accessToken: String = "token", notificationIconName: String = "ic_notification") = mapOf(
    "applicationId" to "app-id",
    "accessToken" to accessToken,
    "marketingCloudUrl" to "https://mc.example",
    "mid" to "mid",
    "inboxEnabled" to true,
    "locationEnabled" to false,
    "analyticsEnabled" to true,
    "piEnabled" to false,
    "delayRegistrationUntilContactKeyIsSet" to true,
    "proximityEnabled" to false,
    "fcmSenderId" to "sender",
    "notificationIconName" to notificationIconName
)
