/*
 * Names the certificate sets a device can hold. typeName is the exact text sent as CertSetName, so
 * its casing must stay as written.
 */
package com.dortedex.lib.vapix3.certificates

enum class CertificateSetType(val typeName : String) {
    STREAMING_RTSPS("Streaming_RTSPS"),
    WEB_SERVER("WebServer"),
    MQTT_CLIENT("mqtt_client"),
    AVHS("AVHS"),
    AUDIOSITE("AUDIOSITE"),
    EAPTLS_WIRED("EAPTLS_WIRED"),
    EAPTLS_WIFI("EAPTLS_WIFI"),
    EAPPEAP_MSCHAPV2_WIFI("EAPPEAP_MSCHAPV2_WIFI"),
    REMOTE_SYSLOG("RemoteSyslog");
}
