/*
 * Owns at most one WebSocketClient at a time and replaces it on each start. Every client gets a
 * number from a counter shared by all instances.
 */
package com.dortedex.companion.websocket

class WebSocketListener {
    private val clientSynchronizationLock = Any()
    private var nullableClient: WebSocketClient? = null

    /**
     * False when there is no client.
     */
    val isConnecting: Boolean
        get() {
            with(nullableClient) {
                return this?.isConnecting() ?: false
            }
        }

    /**
     * A null client gives a null state, which compares as not connected.
     */
    val isConnected: Boolean
        get() = nullableClient?.state?.value == WebSocketClient.State.CONNECTED

    fun startListening(webSocketSessionInfo: WebSocketSessionInfo) {
        // Stops any previous client so only one exists. The creation also stops any remaining
        // client under the same lock before replacing it.
        stopListening()
        synchronized(clientSynchronizationLock) {
            nullableClient?.stop()
            // Guarded by the companion's own lock because the counter is shared across instances.
            // Numbers start at 1 and never repeat within the process.
            val clientNumber = synchronized(Companion) { ++totalNumberOfCreatedClients }
            nullableClient = WebSocketClient(clientNumber).apply {
                start(webSocketSessionInfo)
            }
        }
    }

    fun stopListening() {
        synchronized(clientSynchronizationLock) {
            nullableClient?.stop()
            nullableClient = null
        }
    }

    companion object {
        private var totalNumberOfCreatedClients: Int = 0
    }
}
