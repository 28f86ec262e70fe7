// Stand-in for the Marketing Cloud SDK's notification types (no registry here serves the SDK).
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context

/** The SDK calls launchIntentProvider when the user opens a push notification. */
class NotificationCustomizationOptions(
    val smallIconResId: Int,
    val launchIntentProvider: (Context, NotificationMessage) -> PendingIntent?,
    val channelIdProvider: ((Context, NotificationMessage) -> String)?
) {
    companion object {
        fun create(
            smallIconResId: Int,
            launchIntentProvider: (Context, NotificationMessage) -> PendingIntent?,
            channelIdProvider: ((Context, NotificationMessage) -> String)?
        ) = NotificationCustomizationOptions(smallIconResId, launchIntentProvider, channelIdProvider)
    }
}

class NotificationMessage(private val url: String?) {
    fun url() = url
}
