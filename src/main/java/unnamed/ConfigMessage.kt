package unnamed

/** The config as MessageCodec carries it under tag 128: SfmcConfig's values in its order. */
data class ConfigMessage(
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
        fun fromList(list: List<*>) = ConfigMessage(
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
