// Stand-in for the Marketing Cloud SDK's push config (no registry here serves the SDK): it keeps
// the values the builder is given.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig(
    val applicationId: String,
    val accessToken: String,
    val marketingCloudServerUrl: String,
    val mid: String,
    val inboxEnabled: Boolean,
    val geofencingEnabled: Boolean,
    val analyticsEnabled: Boolean,
    val piAnalyticsEnabled: Boolean,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val senderId: String,
    val proximityEnabled: Boolean,
    val notificationCustomizationOptions: NotificationCustomizationOptions?
) {
    class Builder {
        private var applicationId = ""
        private var accessToken = ""
        private var marketingCloudServerUrl = ""
        private var mid = ""
        private var inboxEnabled = false
        private var geofencingEnabled = false
        private var analyticsEnabled = false
        private var piAnalyticsEnabled = false
        private var delayRegistrationUntilContactKeyIsSet = false
        private var senderId = ""
        private var proximityEnabled = false
        private var notificationCustomizationOptions: NotificationCustomizationOptions? = null

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setMarketingCloudServerUrl(value: String) = apply { marketingCloudServerUrl = value }
        fun setMid(value: String) = apply { mid = value }
        fun setInboxEnabled(value: Boolean) = apply { inboxEnabled = value }
        fun setGeofencingEnabled(value: Boolean) = apply { geofencingEnabled = value }
        fun setAnalyticsEnabled(value: Boolean) = apply { analyticsEnabled = value }
        fun setPiAnalyticsEnabled(value: Boolean) = apply { piAnalyticsEnabled = value }
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) =
            apply { delayRegistrationUntilContactKeyIsSet = value }
        fun setSenderId(value: String) = apply { senderId = value }
        fun setProximityEnabled(value: Boolean) = apply { proximityEnabled = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) =
            apply { notificationCustomizationOptions = value }

        fun build(context: Context) = MarketingCloudConfig(
            applicationId, accessToken, marketingCloudServerUrl, mid, inboxEnabled, geofencingEnabled,
            analyticsEnabled, piAnalyticsEnabled, delayRegistrationUntilContactKeyIsSet, senderId,
            proximityEnabled, notificationCustomizationOptions
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
