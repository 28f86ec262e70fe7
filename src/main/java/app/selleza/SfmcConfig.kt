/*
 * Holds twelve settings: four string ids, six feature flags and two more strings. There are two
 * ways to build one: by key from a map, or by position from a list that toList produces in the
 * same order.
 */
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
         * Every key must be present with the right type. A missing key gives null, and the cast to
         * a non-null String or Boolean then throws, as does a value of another type.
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

        /** Reads the list that toList gives, as MessageCodec carries it. */
        fun fromList(list: List<*>) = SfmcConfig(
            list[0] as String,
            list[1] as String,
            list[2] as String,
            list[3] as String,
            list[4] as Boolean,
            list[5] as Boolean,
            list[6] as Boolean,
            list[7] as Boolean,
            list[8] as Boolean,
            list[9] as Boolean,
            list[10] as String,
            list[11] as String
        )
    }

    /**
     * The order here must match the fromList indexes 0 to 11, so change both together. A list with
     * fewer than twelve elements makes fromList throw.
     */
    fun toList(): List<Any?> = listOf(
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
