package com.dortedex.lib.vapix3.virtualinput

internal object RequestBuilder {
    /**
     * The port (1-based) to activate or deactivate.
     */
    fun makeVirtualInputRequest(port: Int): Map<String, String> =
        linkedMapOf("schemaversion" to "1", "port" to port.toString())
}
