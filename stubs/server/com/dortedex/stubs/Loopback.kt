package com.dortedex.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Plumbing of the stand-ins for the app's outside hosts (README: stubs/): one HTTPS listener on port 443 of
 * the loopback address that target/stubs/hosts maps every outside host to (stubs/setup.py), handing each
 * request to the stand-in named for its Host header; the certificate is the one setup.py made.
 */
class Request(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val host: String = (exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
    val path: String = exchange.requestURI.path
    val query: Map<String, List<String>> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .groupBy({ decode(it.substringBefore('=')) }, { decode(it.substringAfter('=', "")) })
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }
    /** The body as it arrives, for a sender that streams it (read this or [body], not both). */
    val stream: java.io.InputStream get() = exchange.requestBody
    val text: String get() = body.toString(Charsets.UTF_8)
    val json: JsonElement get() = if (body.isEmpty()) com.google.gson.JsonNull.INSTANCE else JsonParser.parseString(text)

    /** The fields of a form body (application/x-www-form-urlencoded). */
    val form: Map<String, String> by lazy {
        text.split('&').filter { it.isNotEmpty() }.associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun param(name: String): String? = query[name]?.firstOrNull()

    /** The path segments after [prefix], or null if the path doesn't start with it. */
    fun under(prefix: String): List<String>? =
        if (path == prefix.trimEnd('/') || path.startsWith(prefix.trimEnd('/') + "/"))
            path.removePrefix(prefix.trimEnd('/')).split('/').filter { it.isNotEmpty() } else null

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
}

/** [stream], when given, writes the body as it comes (chunked) until it returns or the client goes away. */
class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json",
            val headers: Map<String, String> = emptyMap(), val stream: ((java.io.OutputStream) -> Unit)? = null) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()
        fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value).toByteArray())
        fun text(text: String, status: Int = 200, type: String = "text/plain") = Reply(status, text.toByteArray(), type)
        fun empty(status: Int = 204) = Reply(status)
        fun notFound(what: String = "") = text("not found $what", 404)
        fun redirect(location: String) = Reply(302, headers = mapOf("Location" to location))
        /** No answer: the connection is closed, as when the host can't be reached. */
        val hangUp = Reply(0)
    }
}

typealias Handler = (Request) -> Reply?

/** One listener for many hosts: each request goes to the handler of its Host header, a 404 if none. */
class Listener private constructor(private val server: HttpServer) : AutoCloseable {
    private val hosts = mutableMapOf<String, Handler>()
    val port: Int get() = server.address.port
    val address: InetAddress get() = server.address.address

    fun serve(names: Collection<String>, handler: Handler) = names.forEach { hosts[it] = handler }

    init {
        server.executor = Executors.newCachedThreadPool { Thread(it, "stubs-http").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            exchange.use {
                val reply = try {
                    val request = Request(it)
                    synchronized(this) { hosts[request.host] ?: hosts["*"] }?.invoke(request) ?: Reply.notFound(request.path)
                } catch (e: Exception) {
                    Reply.text("stub failed: $e", 500)
                }
                if (reply === Reply.hangUp) return@use
                reply.headers.forEach { (k, v) -> it.responseHeaders.add(k, v) }
                if (reply.body.isNotEmpty() || reply.status == 200) it.responseHeaders.add("Content-Type", reply.type)
                if (reply.stream != null) {
                    it.sendResponseHeaders(reply.status, 0)
                    runCatching { reply.stream.invoke(it.responseBody) }
                    return@use
                }
                it.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                if (reply.body.isNotEmpty()) it.responseBody.write(reply.body)
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        /** The address target/stubs/hosts maps the outside hosts to (read back through the JVM's resolver). */
        val outside: InetAddress get() = InetAddress.getByName("api.vms.cloud.example")

        /**
         * The address of the [n]th device on the phone's local network (n from 1): 127.<b>.<c>.<n> for the outside address
         * 127.a.b.c, so that each checkout's devices, as its hosts, have addresses of their own.
         */
        fun local(n: Int): InetAddress = outside.address.let { InetAddress.getByAddress(byteArrayOf(127, it[2], it[3], n.toByte())) }

        private val keyStore = File(System.getProperty("stubs.keystore", "target/stubs/server.p12"))

        fun sslContext(): SSLContext {
            val ks = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, "changeit".toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "changeit".toCharArray()) }
            return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        }

        /** The certificate of the stand-ins' key. */
        fun certificate(): java.security.cert.Certificate =
            KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, "changeit".toCharArray()) } }.getCertificate("stubs")

        fun https(address: InetAddress = outside, port: Int = 443): Listener {
            val server = HttpsServer.create(InetSocketAddress(address, port), 0)
            server.httpsConfigurator = HttpsConfigurator(sslContext())
            return Listener(server)
        }

        fun http(address: InetAddress = outside, port: Int = 0): Listener =
            Listener(HttpServer.create(InetSocketAddress(address, port), 0))
    }
}
