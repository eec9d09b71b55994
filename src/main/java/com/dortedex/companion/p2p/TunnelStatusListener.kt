/*
 * Callback that receives tunnels which are new or whose stream type changed.
 */
package com.dortedex.companion.p2p

interface TunnelStatusListener {
    fun tunnelStatusUpdated(tunnelStatusInfoList: List<TunnelStatusInfo>)
}
