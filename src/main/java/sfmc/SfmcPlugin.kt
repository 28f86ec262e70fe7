package sfmc

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import app.selleza.SfmcConfig
import app.selleza.SfmcConfigStore
import m9.a_2
import u9.i_2
import u9.j_2

class SfmcPlugin : a_2, j_2.c_2 {
    private lateinit var channel: j_2
    private lateinit var context: Context

    /**
     * The reply waits until requestSdk hands over the SDK instance.
     */
    private fun requestDeviceToken(result: j_2.d_2) =
        SFMCSdk.requestSdk { sendDeviceToken(result, it) }

    private fun initializeSdk(map: Map<*, *>, result: j_2.d_2) {
        val config = SfmcConfigStore(context = context).loadConfig()
        // A stored config means the SDK was configured before. The passed map is then ignored and
        // the call reports true without configuring again.
        if (config != null) {
            result.a(true)
        } else {
            val config = SfmcConfig.fromMap(map)
            SdkInitializer.initialize(
                context,
                config,
                {
                    when (it.status) {
                        1 -> {
                            // save config
                            SfmcConfigStore(context).saveConfig(config)
                            result.a(true)
                        }

                        else -> result.a(false)
                    }
                }
            )
        }
    }

    private fun setProfileIdAsync(
        profileId: String,
        result: j_2.d_2
    ) =
        SFMCSdk.requestSdk { applyProfileId(profileId, result, it) }

    override fun C(call: i_2, result: j_2.d_2) {
        when (call.a) {
            "initialize" -> {
                val map = MapArgs(call.b)
                initializeSdk(map, result)
                return
            }

            "setProfileId" -> {
                // The argument must be a String, otherwise the cast throws.
                setProfileIdAsync(call.b as String, result)
                return
            }

            "getDeviceToken" -> {
                requestDeviceToken(result)
                return
            }

            else -> result.c()
        }
    }

    override fun I(flutterPluginBinding: a_2.b_2) {
        channel = j_2(flutterPluginBinding.b(), "sfmc_plugin")
        channel.e(this)
        // The context is taken on attach, and initializeSdk relies on it being set.
        context = flutterPluginBinding.a()
    }

    override fun H(flutterEngineBinding: a_2.b_2) {
        channel.e(null)
    }

    private companion object {

        fun sendDeviceToken(result: j_2.d_2, sdk: SFMCSdk) =
            sdk.mp { replyPushToken(result, it) }

        /**
         * The reply carries whatever pushToken holds, which may be null before registration
         * finishes.
         */
        fun replyPushToken(result: j_2.d_2, pushModule: PushModuleInterface) =
            result.a(pushModule.pushMessageManager.pushToken)

        fun applyProfileId(
            profileId: String,
            result: j_2.d_2,
            sdk: SFMCSdk
        ) {
            sdk.identity.setProfileId(profileId)
            // The reply is sent only after setProfileId has been called on the ready SDK.
            result.a(null)
        }
    }
}
