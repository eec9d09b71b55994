package com.dortedex.stubs

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Stands in for the internet as the app's internet checks reach it: the sites its internet check
 * (utilities/connectivity/InternetPoller) sends HEAD requests to, over HTTPS. google.com and amazon.com send the
 * client on to their www. names (301), which answer their front page (200), as www.apple.com does. While [reachable]
 * is false (the phone has lost the internet), each request to them is left unanswered: the connection is closed; and
 * the hosts the app's connectivity check (ConnectivityTracker) connects to can't be reached: [route].
 */
class Internet {
    private val relayed = Collections.synchronizedSet(mutableSetOf<Socket>())

    /** Whether the phone reaches the internet; losing it cuts the connections the [route] carries. */
    @Volatile
    var reachable = true
        set(value) {
            field = value
            if (!value) synchronized(relayed) { relayed.toList() }.forEach { runCatching { it.close() } }
        }

    fun serve(listener: Listener) {
        listener.serve(listOf("google.com", "amazon.com")) { r ->
            if (!reachable) Reply.hangUp else Reply(301, headers = mapOf("Location" to "https://www.${r.host}${r.path}"))
        }
        listener.serve(listOf("www.google.com", "www.apple.com", "www.amazon.com")) { r ->
            if (!reachable) Reply.hangUp else if (r.path == "/") Reply(200, type = "text/html") else Reply.notFound(r.path)
        }
    }

    /**
     * The phone's route to the hosts ConnectivityTracker connects to (prod. and stage.vapix.cloud.vendor.example, which
     * target/stubs/hosts maps to an address of their own, stubs/hosts.txt): each connection to port 443 there is relayed
     * to [to] (the stand-ins' HTTPS listener, which answers them) while [reachable]; else it is closed at once, so its
     * TLS handshake fails, as without the internet.
     */
    fun route(to: Listener): AutoCloseable {
        val server = ServerSocket(443, 50, InetAddress.getByName("prod.vapix.cloud.vendor.example"))
        thread(isDaemon = true, name = "stubs-route") {
            while (true) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                if (!reachable) { client.close(); continue }
                val upstream = runCatching { Socket(to.address, to.port) }.getOrElse { client.close(); continue }
                relayed += client; relayed += upstream
                val ended = AtomicInteger()
                fun pipe(from: Socket, into: Socket) = thread(isDaemon = true, name = "stubs-route") {
                    runCatching { from.getInputStream().copyTo(into.getOutputStream()); into.shutdownOutput() }
                        .onFailure { client.close(); upstream.close() }
                    if (ended.incrementAndGet() == 2) { client.close(); upstream.close(); relayed -= client; relayed -= upstream }
                }
                pipe(client, upstream); pipe(upstream, client)
            }
        }
        return server
    }
}
