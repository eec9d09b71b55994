package com.dortedex.stubs

import java.io.File

/**
 * Starts and stops the stand-ins for the app's outside hosts in this JVM (README: stubs/): the cloud and
 * sign-in on HTTPS port 443 of the loopback address target/stubs/hosts maps the hosts to, a camera on HTTP
 * port 80 of that address (camera.example, and behind the cloud's VAPIX proxy hosts; over HTTPS at the address
 * itself, as a found device, and at camera.example, with its agent's registration on port 20001), a TV on port 1999 of it
 * (the address a TV is found at on the local network), the sites the app's internet checks ask (HTTPS, port 443; the
 * connectivity check's hosts through the internet's route)
 * and the MQTT broker on wss port 8443 (mqtt.notifier.platform.example). The JVM needs the settings surefire's argLine gives
 * (jdk.net.hosts.file, javax.net.ssl.trustStore). Each other device of the data file is a camera stand-in of its own on a
 * port of that address ([targets]), at the device's address (HTTP 80, HTTPS 443) and at an address of its own on the local network
 * ([addresses]: HTTP 80, HTTPS 443, its agent's registration on port 20001), holding what the device's "camera" in the data says. The data file is stubs/data/cloud.json unless the system
 * property stubs.data names another.
 */
object Stubs {
    lateinit var cloud: Cloud; private set
    lateinit var auth: AuthServer; private set
    lateinit var camera: Camera; private set
    /** Each device of the data file by serial: [camera] for its serial, else a camera stand-in of its own. */
    val cameras = linkedMapOf<String, Camera>()
    /** Where the P2P proxy reaches each device that has a camera stand-in of its own (serial -> host:port). */
    val targets = linkedMapOf<String, String>()
    /** The address on the local network of each device that has a camera stand-in of its own (serial -> address, [Listener.local]). */
    val addresses = linkedMapOf<String, java.net.InetAddress>()
    lateinit var tv: Tv; private set
    lateinit var internet: Internet; private set
    var broker: Broker? = null; private set
    private val open = mutableListOf<AutoCloseable>()

    val started get() = open.isNotEmpty()

    @Synchronized
    fun start(data: File = File(System.getProperty("stubs.data", "stubs/data/cloud.json"))): Stubs {
        if (started) return this
        val address = Listener.outside
        val https = Listener.https(address, 443).also { open += it }
        auth = AuthServer { cloud.state.getAsJsonObject("user") }
        cloud = Cloud(data, auth) { broker }
        auth.serve(https)
        cloud.serve(https)
        internet = Internet().apply { serve(https); open += route(https) }
        // The app's device calls through the P2P proxy stand-in carry the account the app gives them online.
        camera = Camera().apply { users["companion"] = "companion" }
        // and at its own address over HTTPS, as the installation reaches a discovered device, and at camera.example, as offline mode reaches it
        camera.serve(https, listOf("prod.vapix.cloud.vendor.example", "stage.vapix.cloud.vendor.example", address.hostAddress, "camera.example"))
        // the certificate it serves HTTPS with is its default one
        camera.certificates["Default (self-signed)"] = java.util.Base64.getEncoder().encodeToString(Listener.certificate().encoded)
        val http = Listener.http(address, 80).also { open += it }
        camera.serve(http)
        camera.serveAgent(Listener.http(address, 20001).also { open += it })
        // Each device of the data file has what its "camera" says; all but the default camera listen on a port of their own,
        // and at the address the data gives the device on the local network (HTTP 80 and HTTPS 443).
        cameras.clear(); targets.clear(); addresses.clear()
        cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.forEach { d ->
            val serial = d.get("serialNumber").asString
            val device = if (serial == camera.serial) camera else Camera(serial, d.get("model").asString).apply { users["companion"] = "companion" }
            d.getAsJsonObject("camera")?.let { device.load(it) }
            cameras[serial] = device
            if (device === camera) return@forEach
            device.serve(Listener.http(address).also { open += it; targets[serial] = "${address.hostAddress}:${it.port}" })
            d.get("address")?.asString?.let { host -> device.serve(http, listOf(host)); device.serve(https, listOf(host)) }
            // its own address on the local network, where discovery finds it: HTTP 80, HTTPS 443 and its agent's port 20001
            val own = Listener.local(addresses.size + 1).also { addresses[serial] = it }
            device.serve(Listener.http(own, 80).also { open += it })
            device.serve(Listener.https(own, 443).also { open += it })
            // one that no site holds yet has the certificate it serves HTTPS with as its default one, as a new camera does;
            // the sites' devices hold none (the app repairs their HTTPS; offline mode asks before reaching them insecurely)
            if (d.get("siteId")?.takeUnless { it.isJsonNull } == null)
                device.certificates["Default (self-signed)"] = camera.certificates.getValue("Default (self-signed)")
            device.serveAgent(Listener.http(own, 20001).also { open += it })
        }
        // the cloud knows each device's OAK and whether its remote service connects it
        cloud.cameras = { cameras[it] }
        // the TV sees the camera stand-ins running on its network
        tv = Tv { cameras.keys.toList() }
        tv.serve(Listener.http(address, 1999).also { open += it })
        broker = Broker(address).also { open += it }
        return this
    }

    @Synchronized
    fun stop() {
        open.reversed().forEach { runCatching { it.close() } }
        open.clear()
        broker = null
    }
}
