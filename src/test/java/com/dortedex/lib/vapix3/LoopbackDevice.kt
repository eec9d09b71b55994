/*
 * Serves HTTP on a loopback port with the JDK HttpServer and demands digest authentication on
 * every request. Requests without a valid Authorization header get a 401 challenge and are
 * counted. Authorised requests are recorded in requests and answered by the reply registered for
 * their path, or with 404 when none is registered. device() builds a VapixDevice aimed at the
 * server's port, and close stops the server.
 */
package com.dortedex.lib.vapix3

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A device on loopback for tests: answers the paths the test gives, behind HTTP digest
 * authentication (qop=auth, checked for real) with the given user and password.
 */
class LoopbackDevice(private val user: String = "root", private val password: String = "pass") : AutoCloseable {
    /**
     * query is the raw query string, still URL-encoded, or null when there is none.
     */
    class Request(val method: String, val path: String, val query: String?, val body: String)

    private val realm = "loopback"
    private val nonce = "0a4f113b"
    /**
     * Port 0 takes a free port; a backlog of 0 leaves the queue length to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Keyed by exact path, so a later answer for the same path replaces the earlier one.
     */
    private val answers = mutableMapOf<String, (Request) -> Pair<Int, String>>()
    /**
     * The handler adds to this list on a server thread while tests read it on the test thread.
     */
    val requests = CopyOnWriteArrayList<Request>()
    var challenges = 0

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun answer(path: String, body: String) = answer(path) { 200 to body }

    fun answer(path: String, reply: (Request) -> Pair<Int, String>) {
        answers[path] = reply
    }

    /**
     * Defaults to the device's own credentials; passing another password produces challenges that
     * never succeed.
     */
    fun device(user: String = this.user, password: String = this.password) =
        VapixDevice("127.0.0.1", server.address.port, user, password, "ACCC8E000001")

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
            val authorization = it.requestHeaders.getFirst("Authorization")
            // A missing header and a wrong header both get a challenge with the same realm and
            // nonce.
            if (authorization == null || !authorized(authorization, it.requestMethod)) {
                challenges++
                it.responseHeaders.add("WWW-Authenticate", "Digest realm=\"$realm\", nonce=\"$nonce\", qop=\"auth\"")
                // A length of -1 sends the 401 with no body.
                it.sendResponseHeaders(401, -1)
                return
            }
            val request = Request(it.requestMethod, it.requestURI.path, it.requestURI.rawQuery, body)
            requests += request
            // A path with no registered answer gets 404 with empty text.
            val (status, text) = answers[request.path]?.invoke(request) ?: (404 to "")
            val bytes = text.toByteArray()
            // HttpServer treats a length of 0 as chunked, so empty text is sent with -1, meaning
            // no body.
            it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) it.responseBody.write(bytes)
        }
    }

    private fun authorized(header: String, method: String): Boolean {
        if (!header.startsWith("Digest ")) return false
        // Splits the header into key=value pairs: quoted values come from group 3, unquoted ones
        // from group 2 up to the next comma.
        val fields = Regex("(\\w+)=(\"([^\"]*)\"|[^,]*)").findAll(header.removePrefix("Digest "))
            .associate { m -> m.groupValues[1] to (m.groups[3]?.value ?: m.groupValues[2]) }
        val ha1 = md5("${fields["username"]}:$realm:$password")
        val ha2 = md5("$method:${fields["uri"]}")
        // The qop=auth response is MD5 of HA1:nonce:nc:cnonce:qop:HA2, built from the client's own
        // nc, cnonce and qop fields.
        val expected = md5("$ha1:$nonce:${fields["nc"]}:${fields["cnonce"]}:${fields["qop"]}:$ha2")
        return fields["username"] == user && fields["nonce"] == nonce && fields["response"] == expected
    }

    /**
     * Lowercase hex, two digits per byte, which is the form the response field is compared in.
     */
    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    override fun close() = server.stop(0)
}
