package app.selleza

data class SfmcConfig(
    val applicationId: String,
    val accessToken: String,
    val marketingCloudUrl: String,
    val mid: String,
    val inboxEnabled: Boolean,
    val locationEnabled: Boolean,
    val analyticsEnabled: Boolean,
    val piEnabled: Boolean,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val proximityEnabled: Boolean,
    val fcmSenderId: String,
    val notificationIconName: String
) {
    companion object {
        /**
         * A missing key or a value of another type makes its cast throw, since no field has a
         * default; flags must arrive as real Booleans, not strings.
         */
        fun fromMap(map: Map<*, *>) = SfmcConfig(
            applicationId = map["applicationId"] as String,
            accessToken = map["accessToken"] as String,
            marketingCloudUrl = map["marketingCloudUrl"] as String,
            mid = map["mid"] as String,
            inboxEnabled = map["inboxEnabled"] as Boolean,
            locationEnabled = map["locationEnabled"] as Boolean,
            analyticsEnabled = map["analyticsEnabled"] as Boolean,
            piEnabled = map["piEnabled"] as Boolean,
            delayRegistrationUntilContactKeyIsSet = map["delayRegistrationUntilContactKeyIsSet"] as Boolean,
            proximityEnabled = map["proximityEnabled"] as Boolean,
            fcmSenderId = map["fcmSenderId"] as String,
            notificationIconName = map["notificationIconName"] as String
        )
    }
}
