package com.dortedex.lib.vapix3.ntp

/**
 * The parameters for the setNtpConfig method.
 */
data class SetNtpConfigParameters(
    /**
     * Indicates if the synchronization with an NTP server is enabled.
     */
    val enabled: Boolean = true,

    /**
     * Possible values are DHCP or STATIC. The default value is STATIC.
     */
    val serversSource: ServersSource = ServersSource.STATIC,

    /**
     * The static NTP servers, used when serversSource is STATIC.
     */
    val staticServers: List<String> = listOf(AXIS_NTP_SERVER)
) {

    /**
     * Default single entry of staticServers.
     */
    companion object {
        const val AXIS_NTP_SERVER = "ntp.vendor.example"
    }

    /**
     * The source strings differ in case (DHCP upper, static lower), so send source, not the enum
     * name.
     */
    enum class ServersSource(val source: String) {
        DHCP("DHCP"),
        STATIC("static")
    }
}
