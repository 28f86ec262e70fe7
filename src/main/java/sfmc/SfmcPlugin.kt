/*
 * Connects the Flutter method channel "sfmc_plugin" to the Marketing Cloud SDK and answers three
 * calls: initialize, setProfileId and getDeviceToken. onAttachedToEngine must run first, because
 * it sets the lateinit channel and context that every handler reads. Initialization is skipped
 * when a config is already stored. Otherwise the map sent from Dart is applied and saved only
 * after the SDK reports status 1. The other two calls wait on SFMCSdk.requestSdk and answer the
 * Dart result from inside its callback.
 */
package sfmc

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import app.selleza.SfmcConfig
import app.selleza.SfmcConfigStore
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SfmcPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    private fun requestDeviceToken(result: MethodChannel.Result) =
        SFMCSdk.requestSdk { sendDeviceToken(result, it) }

    private fun initializeSdk(map: Map<*, *>, result: MethodChannel.Result) {
        // When a stored config exists, the call replies true without configuring the SDK again or
        // reading the new map.
        if (SfmcConfigStore(context = context).loadConfig() != null) {
            result.success(true)
        } else {
            val config = SfmcConfig.fromMap(map)
            SdkInitializer.initialize(
                context,
                config,
                {
                    // Only status 1 saves the config and replies true. Any other status replies
                    // false, and nothing is stored, so the next initialize call tries again.
                    when (it.status) {
                        1 -> {
                            // save config
                            SfmcConfigStore(context).saveConfig(config)
                            result.success(true)
                        }

                        else -> result.success(false)
                    }
                }
            )
        }
    }

    private fun setProfileIdAsync(
        profileId: String,
        result: MethodChannel.Result
    ) =
        SFMCSdk.requestSdk { applyProfileId(profileId, result, it) }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // Arguments that are not a map make the cast throw.
                initializeSdk(call.arguments as Map<*, *>, result)
                return
            }

            "setProfileId" -> {
                // The argument must be a plain string, or the cast throws.
                setProfileIdAsync(call.arguments as String, result)
                return
            }

            "getDeviceToken" -> {
                requestDeviceToken(result)
                return
            }

            else -> result.notImplemented()
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "sfmc_plugin")
        channel.setMethodCallHandler(this)
        // initializeSdk passes this context on to SdkInitializer, which casts it to Application.
        context = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    private companion object {

        fun sendDeviceToken(result: MethodChannel.Result, sdk: SFMCSdk) =
            sdk.mp { replyPushToken(result, it) }

        fun replyPushToken(result: MethodChannel.Result, pushModule: PushModuleInterface) =
            result.success(pushModule.pushMessageManager.pushToken)

        fun applyProfileId(
            profileId: String,
            result: MethodChannel.Result,
            sdk: SFMCSdk
        ) {
            // The Dart side receives null once the profile id has been handed to the identity
            // module.
            sdk.identity.setProfileId(profileId)
            result.success(null)
        }
    }
}
