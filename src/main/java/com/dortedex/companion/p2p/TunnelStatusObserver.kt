/*
 * Polls the proxy's tunnel configurations while at least one listener is registered, keeps the
 * last known list and pushes only new or changed tunnels to listeners. add starts the polling
 * loop, each refresh schedules the next one, and remove stops the loop once no listener remains.
 * All access to the list, the listener map and the timer is serialized on the observer instance.
 */
package com.dortedex.companion.p2p

import com.dortedex.p2p.proxy.mobileproxy.DeviceProxyConfiguration
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.WeakHashMap

/**
 * Listeners are weak keys, so a listener no longer referenced elsewhere drops out without remove,
 * and the map values are always null.
 */
open class TunnelStatusObserver(
    private var timer: Timer = Timer(),
    private val tunnelStatusInfoList: ArrayList<TunnelStatusInfo> = arrayListOf(),
    private val clientsList: WeakHashMap<TunnelStatusListener, String?> = WeakHashMap(),
    private var isRunning: Boolean = false
){
    @Synchronized
    fun add(client: TunnelStatusListener) {
        if (!clientsList.containsKey(client)) {
            clientsList[client] = null
            if (tunnelStatusInfoList.size > 0) {
                client.tunnelStatusUpdated(tunnelStatusInfoList)
            }
        }
        if (!isRunning) {
            isRunning = true
            // Captures the current timer so that a task already waiting on the lock after remove
            // swapped in a new timer does nothing.
            val scheduledOn = timer
            timer.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@TunnelStatusObserver) {
                        if (timer === scheduledOn) refreshAndNotify()
                    }
                }
            }, REFRESH_TIME)
        }
    }

    @Synchronized
    fun remove(client: TunnelStatusListener) {
        clientsList.remove(client)
        if (clientsList.isEmpty() && isRunning) {
            timer.cancel()
            timer = Timer()
            isRunning = false
        }
    }

    @Synchronized
    private fun refreshAndNotify() {
        val updatedTunnels: MutableList<TunnelStatusInfo> = mutableListOf()
        val newList: MutableList<TunnelStatusInfo> = getUpdatedDevices()
        // Drops tunnels whose port is missing from the fresh list, and these removals are not
        // reported to listeners.
        tunnelStatusInfoList.removeIf { tunnel: TunnelStatusInfo ->
            newList.firstOrNull { newTunnel ->
                newTunnel.port == tunnel.port
            } == null
        }

        for (newTunnel in newList) {
            // Matches by port through equals. A known port is updated in place and counts only if
            // its type changed, while an unknown port is appended and counts as new.
            tunnelStatusInfoList.firstOrNull { it == newTunnel }?.let { tunnel ->
                if (tunnel.updateStatus(newTunnel.streamType)) {
                    updatedTunnels.add(tunnel)
                }
            } ?: run {
                tunnelStatusInfoList.add(newTunnel)
                updatedTunnels.add(newTunnel)
            }
        }

        if (updatedTunnels.isNotEmpty()) {
            clientsList.keys.forEach {
                it?.tunnelStatusUpdated(updatedTunnels)
            }
        }

        // Schedules one more refresh REFRESH_TIME ms later, and with no listeners left the loop
        // ends until the next add restarts it.
        if (clientsList.size > 0) {
            val scheduledOn = timer
            timer.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@TunnelStatusObserver) {
                        if (timer === scheduledOn) refreshAndNotify()
                    }
                }
            }, REFRESH_TIME)
        } else {
            isRunning = false
        }
    }

    /**
     * Overridable source of fresh tunnel data, where the default reads P2PManager's configurations
     * and parses each status string.
     */
    protected open fun getUpdatedDevices() : MutableList<TunnelStatusInfo> {
        val newList: MutableList<TunnelStatusInfo> = mutableListOf()
        val tunnelStatusList: List<DeviceProxyConfiguration> = P2PManager.Companion.getInstance().getConfigurations()
        tunnelStatusList.forEach {
            newList.add(TunnelStatusInfo(it.port, it.status))
        }
        return newList
    }



    companion object {
        /**
         * Delay in milliseconds between refreshes, and also before the first refresh after add.
         */
        const val REFRESH_TIME: Long = 60000
    }
}
