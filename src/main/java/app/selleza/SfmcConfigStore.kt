/*
 * Persists one config in a private SharedPreferences file, with one key per field named as in the
 * map form of the config, and reads it back. Saving writes all twelve fields in one edit. Loading
 * gives null if any string field is absent.
 */
package app.selleza

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SfmcConfigStore(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "jp.co.sumitomolife.sumiseimobileapp.sfmc.sfmc_plugin.config.SfmcConfigStore",
        Context.MODE_PRIVATE
    )

    fun loadConfig(): SfmcConfig? {
        // Each string field returns null when absent, so a partial or never-saved store yields no
        // config rather than one with blanks.
        val applicationId = preferences.getString("applicationId", null) ?: return null
        val accessToken = preferences.getString("accessToken", null) ?: return null
        val marketingCloudUrl = preferences.getString("marketingCloudUrl", null) ?: return null
        val mid = preferences.getString("mid", null) ?: return null
        // Booleans have no missing case: an absent flag reads as false, so only the six strings
        // decide whether a config is returned.
        val inboxEnabled = preferences.getBoolean("inboxEnabled", false)
        val locationEnabled = preferences.getBoolean("locationEnabled", false)
        val analyticsEnabled = preferences.getBoolean("analyticsEnabled", false)
        val piEnabled = preferences.getBoolean("piEnabled", false)
        val delayRegistrationUntilContactKeyIsSet = preferences.getBoolean("delayRegistrationUntilContactKeyIsSet", false)
        val proximityEnabled = preferences.getBoolean("proximityEnabled", false)
        val fcmSenderId = preferences.getString("fcmSenderId", null) ?: return null
        val notificationIconName = preferences.getString("notificationIconName", null) ?: return null

        // The positional arguments follow the constructor's declared order, the same order toList
        // uses.
        return SfmcConfig(
            applicationId,
            accessToken,
            marketingCloudUrl,
            mid,
            inboxEnabled,
            locationEnabled,
            analyticsEnabled,
            piEnabled,
            delayRegistrationUntilContactKeyIsSet,
            proximityEnabled,
            fcmSenderId,
            notificationIconName
        )
    }

    fun saveConfig(config: SfmcConfig) {
        // The androidx edit helper applies the batch by default, so the write is asynchronous but
        // all fields land together.
        preferences.edit {
            putString("applicationId", config.applicationId)
            putString("accessToken", config.accessToken)
            putString("marketingCloudUrl", config.marketingCloudUrl)
            putString("mid", config.mid)
            putBoolean("inboxEnabled", config.inboxEnabled)
            putBoolean("locationEnabled", config.locationEnabled)
            putBoolean("analyticsEnabled", config.analyticsEnabled)
            putBoolean("piEnabled", config.piEnabled)
            putBoolean("delayRegistrationUntilContactKeyIsSet", config.delayRegistrationUntilContactKeyIsSet)
            putBoolean("proximityEnabled", config.proximityEnabled)
            putString("fcmSenderId", config.fcmSenderId)
            putString("notificationIconName", config.notificationIconName)
        }
    }
}
