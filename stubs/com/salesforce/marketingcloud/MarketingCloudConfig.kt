// Stand-in for the Marketing Cloud SDK's push config (no registry here serves the SDK): it keeps
// each value the builder is given, by the setter's name.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig(val values: Map<String, Any>) {
    class Builder {
        private val values = HashMap<String, Any>()

        private fun set(name: String, value: Any) = apply { values[name] = value }

        fun setApplicationId(value: String) = set("applicationId", value)
        fun setAccessToken(value: String) = set("accessToken", value)
        fun setMarketingCloudServerUrl(value: String) = set("marketingCloudServerUrl", value)
        fun setMid(value: String) = set("mid", value)
        fun setInboxEnabled(value: Boolean) = set("inboxEnabled", value)
        fun setGeofencingEnabled(value: Boolean) = set("geofencingEnabled", value)
        fun setAnalyticsEnabled(value: Boolean) = set("analyticsEnabled", value)
        fun setPiAnalyticsEnabled(value: Boolean) = set("piAnalyticsEnabled", value)
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) =
            set("delayRegistrationUntilContactKeyIsSet", value)
        fun setSenderId(value: String) = set("senderId", value)
        fun setProximityEnabled(value: Boolean) = set("proximityEnabled", value)
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) =
            set("notificationCustomizationOptions", value)

        /**
         * This stub's build ignores the context and checks no value, unlike the SDK's builder,
         * which validates its required settings, so a missing or blank id passes here and is
         * refused only later by the stub SFMCSdk.configure.
         */
        fun build(context: Context) = MarketingCloudConfig(values.toMap())
    }

    companion object {
        fun builder() = Builder()
    }
}
