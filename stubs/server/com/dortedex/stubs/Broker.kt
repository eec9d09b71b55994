package com.dortedex.stubs

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import java.io.File
import java.net.InetAddress
import java.util.Properties

/**
 * Stands in for the realtime-event MQTT broker the notifier service hands the app a websocket URL for
 * (signed-url): a moquette broker answering MQTT 3.1.1 over secure websocket (wss, the stand-ins'
 * certificate) on [port] of the outside loopback address, reached as mqtt.notifier.platform.example.
 * [publish] sends a message to a topic (the app subscribes to its user id), as the cloud does on an event.
 */
class Broker(address: InetAddress, val port: Int = 8443) : AutoCloseable {
    private val server = Server()
    val url = "wss://mqtt.notifier.platform.example:$port/mqtt"

    init {
        val keyStore = File(System.getProperty("stubs.keystore", "target/stubs/server.p12")).absolutePath
        server.startServer(MemoryConfig(Properties().apply {
            setProperty("host", address.hostAddress)
            setProperty("port", "disabled")
            setProperty("websocket_port", "disabled")
            setProperty("secure_websocket_port", "$port")
            setProperty("jks_path", keyStore)
            setProperty("key_store_type", "pkcs12")
            setProperty("key_store_password", "changeit")
            setProperty("key_manager_password", "changeit")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
            setProperty("netty.epoll", "false")
        }))
    }

    fun publish(topic: String, payload: String) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
            .payload(Unpooled.copiedBuffer(payload.toByteArray())).build(), "stubs")
    }

    override fun close() = server.stopServer()
}
