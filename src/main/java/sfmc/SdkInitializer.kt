/*
 * Builds the Marketing Cloud SDK push-module configuration from an SfmcConfig and passes it to
 * SFMCSdk.configure, which reports the outcome through the caller's callback. The notification
 * icon is looked up by resource name while the configuration is built. Each notification tap gets
 * a PendingIntent that opens the message URL, or the app's launch activity when the message has no
 * URL.
 */
package sfmc

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.selleza.SfmcConfig
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import kotlin.random.Random

object SdkInitializer {

    /**
     * Every config field is copied straight into the builder, so the values must already be valid
     * when they arrive. The context must be an Application instance, because it is cast before
     * configure is called.
     */
    fun initialize(context: Context, config: SfmcConfig, callback: (InitializationStatus) -> Unit) {
        val moduleConfig = SFMCSdkModuleConfig.Builder()
            .setPushModuleConfig(
                MarketingCloudConfig.builder()
                    .setApplicationId(config.applicationId)
                    .setAccessToken(config.accessToken)
                    .setMarketingCloudServerUrl(config.marketingCloudUrl)
                    .setMid(config.mid)
                    .setInboxEnabled(config.inboxEnabled)
                    .setGeofencingEnabled(config.locationEnabled)
                    .setAnalyticsEnabled(config.analyticsEnabled)
                    .setPiAnalyticsEnabled(config.piEnabled)
                    .setDelayRegistrationUntilContactKeyIsSet(config.delayRegistrationUntilContactKeyIsSet)
                    .setSenderId(config.fcmSenderId)
                    .setProximityEnabled(config.proximityEnabled)
                    .setNotificationCustomizationOptions(
                        createCustomizationOptions(
                            getIconResId(context, config.notificationIconName)
                        )
                    )
                    .build(context)
            ).build()

        SFMCSdk.configure(context as Application, moduleConfig, callback)
    }

    private fun getIconResId(context: Context, iconName: String): Int {
        // getIdentifier returns 0 when no resource matches, which is why the result is checked
        // before the mipmap lookup. For example, an icon named "ic_notify" that exists only under
        // mipmap gives 0 here and its real id on the second lookup. If neither folder has it, 0 is
        // returned.
        var resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        if (resId <= 0) {
            resId = context.resources.getIdentifier(iconName, "mipmap", context.packageName)
        }
        return resId
    }

    private fun createCustomizationOptions(iconResId: Int): NotificationCustomizationOptions =
        NotificationCustomizationOptions.create(iconResId, ::createPendingIntent, null)

    private fun createPendingIntent(
        context: Context,
        notificationMessage: NotificationMessage
    ): PendingIntent {
        // A random request code keeps PendingIntents for different notifications from matching
        // each other. Without it, FLAG_UPDATE_CURRENT would overwrite the intent of an earlier
        // notification that carries the same Intent.
        val requestCode = Random.nextInt()
        val pendingFlags =
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        // A null or empty URL falls through to the run block. Only a non-empty URL is parsed into
        // an ACTION_VIEW intent.
        return notificationMessage.url()?.takeIf { it.isNotEmpty() }?.let {
            PendingIntent.getActivity(
                context,
                requestCode,
                Intent(Intent.ACTION_VIEW, Uri.parse(it)),
                pendingFlags
            )
        } ?: run {
            PendingIntent.getActivity(
                context,
                requestCode,
                context.packageManager.getLaunchIntentForPackage(
                    context.packageName
                ),
                pendingFlags
            )
        }
    }
}
