// Stand-in for the Marketing Cloud SDK (no registry here serves it). No network: configure
// refuses a blank application id, access token, server url or mid; otherwise the SDK registers for
// push with a new token and is handed to every requestSdk callback, waiting or later.
package com.salesforce.marketingcloud.sfmcsdk

import android.app.Application
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import java.util.UUID

class InitializationStatus(val status: Int)

class SFMCSdkModuleConfig(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        private var pushModuleConfig: MarketingCloudConfig? = null

        fun setPushModuleConfig(config: MarketingCloudConfig) = apply { pushModuleConfig = config }

        fun build() = SFMCSdkModuleConfig(pushModuleConfig)
    }
}

class SFMCSdk private constructor(val moduleConfig: SFMCSdkModuleConfig) {
    val identity = Identity()

    private val push = object : PushModuleInterface {
        override val pushMessageManager = PushMessageManager(UUID.randomUUID().toString())
    }

    fun mp(callback: (PushModuleInterface) -> Unit) = callback(push)

    class Identity {
        var profileId: String? = null
            private set

        fun setProfileId(id: String) {
            profileId = id
        }
    }

    companion object {
        /** The configured SDK, kept for the whole process as the SDK does. */
        internal var instance: SFMCSdk? = null
        private val waiting = mutableListOf<(SFMCSdk) -> Unit>()

        fun configure(
            application: Application,
            moduleConfig: SFMCSdkModuleConfig,
            callback: (InitializationStatus) -> Unit
        ) {
            val values = moduleConfig.pushModuleConfig?.values.orEmpty()
            val required = listOf("applicationId", "accessToken", "marketingCloudServerUrl", "mid")
            if (required.any { (values[it] as String?).isNullOrBlank() }) return callback(InitializationStatus(-1))
            val sdk = SFMCSdk(moduleConfig)
            instance = sdk
            callback(InitializationStatus(1))
            waiting.toList().also { waiting.clear() }.forEach { it(sdk) }
        }

        fun requestSdk(callback: (SFMCSdk) -> Unit) {
            instance?.let(callback) ?: waiting.add(callback)
        }
    }
}
