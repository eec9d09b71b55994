/*
 * Tracks one proxy tunnel, identified by its port, and the kind of stream it carries. A raw status
 * string can be parsed into a stream type, and updateStatus reports whether that type changed.
 */
package com.dortedex.companion.p2p

import com.dortedex.lib.multiview.stream.ConnectionInfo

class TunnelStatusInfo(
    val port: Long,
    var streamType: ConnectionInfo.StreamType = ConnectionInfo.StreamType.OTHER
) {
    constructor(port: Long, status: String?) : this(port, stringToStreamType(status))

    /**
     * Returns true only when the type really differs, so the caller can collect just the changed
     * tunnels.
     */
    fun updateStatus(newStreamType: ConnectionInfo.StreamType): Boolean {
        if (streamType != newStreamType) {
            streamType = newStreamType
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return port.hashCode()
    }

    /**
     * Identity is the port alone, so two entries on the same port with different stream types are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TunnelStatusInfo) {
            return port == other.port
        }
        return false
    }

    val isP2P: Boolean
        get() = streamType == ConnectionInfo.StreamType.P2P || streamType == ConnectionInfo.StreamType.LOCAL

    companion object {
        private const val CONNECTION_P2P: String = "p2p"
        private const val CONNECTION_LOCAL: String = "p2plocal"
        private const val CONNECTION_TURN: String = "turn"

        /**
         * The match is exact and case-sensitive, so null or any other string, such as "P2P",
         * becomes OTHER.
         */
        private fun stringToStreamType(streamTypeString: String?): ConnectionInfo.StreamType {
            return when (streamTypeString) {
                CONNECTION_P2P -> ConnectionInfo.StreamType.P2P
                CONNECTION_TURN -> ConnectionInfo.StreamType.TURN
                CONNECTION_LOCAL -> ConnectionInfo.StreamType.LOCAL
                else -> ConnectionInfo.StreamType.OTHER
            }
        }
    }
}
