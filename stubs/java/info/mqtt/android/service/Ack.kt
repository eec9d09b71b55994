// Stands in for info.mqtt.android.service.Ack of the Android MQTT service library (not served on Maven Central).
package info.mqtt.android.service

/**
 * How arriving messages are acknowledged. AUTO_ACK acknowledges each message once the callback has
 * taken it; MANUAL_ACK is accepted and treated the same, as no caller acknowledges by hand.
 */
enum class Ack {
    AUTO_ACK,
    MANUAL_ACK
}
