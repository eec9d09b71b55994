/*
 * Adapts the shared BonjourDiscovery to the MulticastDnsDiscovery interface. A listener registered
 * at construction wraps each ServiceInfo it receives in JmDNSMulticastDnsServiceInfo and passes
 * resolve and loss events to the observers. start and stop are synchronized and each launches a
 * coroutine on Dispatchers.Default that first joins the previous one, so BonjourDiscovery sees
 * starts and stops in call order. isDiscovering becomes true as soon as start is called but
 * becomes false only once the stop coroutine has finished. cleanUp stops discovery, unregisters
 * the listener and drops all observers.
 */
package com.dortedex.companion.discovery.jmdns

import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.discovery.MulticastDnsDiscovery
import com.dortedex.companion.discovery.MulticastDnsDiscoveryObserverNotifier
import com.dortedex.companion.discovery.MulticastDnsServiceInfo
import com.dortedex.lib.log.AxisLog
import java.util.EnumSet
import java.util.concurrent.CancellationException
import javax.jmdns.ServiceInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JmDNSDiscovery : MulticastDnsDiscovery, CoroutineScope {
    companion object {
        private const val SERVICE_TYPE_SUFFIX = ".local."

        val CAPABILITIES: EnumSet<MulticastDnsDiscovery.DiscoveryCapabilities> = EnumSet.of(
            MulticastDnsDiscovery.DiscoveryCapabilities.OBSERVABLE,
            MulticastDnsDiscovery.DiscoveryCapabilities.DETERMINE_MAC_ADDRESS,
            MulticastDnsDiscovery.DiscoveryCapabilities.FIND_ALL_IP_ADDRESSES
        )
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * Between a stop call and the end of its coroutine, this stays true, so isDiscoveryOngoing
     * still returns true and another start is rejected.
     */
    private var isDiscovering = false

    /**
     * Tail of the chain of start and stop coroutines; every new one joins this job before doing
     * its work.
     */
    private var discoveryJob: Job? = null

    private var timeoutJob: Job? = null

    private val observerNotifier = MulticastDnsDiscoveryObserverNotifier()

    private val bonjourDiscoveryListener = object : BonjourDiscovery.DiscoveryListener {
        override fun onDiscoveryStarted() {
            observerNotifier.notifyDiscoveryStarted(this@JmDNSDiscovery)
        }

        override fun onDiscoveryStopped() {
            observerNotifier.notifyDiscoveryStopped(this@JmDNSDiscovery)
        }

        override fun onServiceResolved(info: ServiceInfo) =
            with(observerNotifier) {
                notifyServiceResolved(JmDNSMulticastDnsServiceInfo(info))
            }

        override fun onServiceRemoved(info: ServiceInfo) =
            with(observerNotifier) {
                notifyServiceLost(JmDNSMulticastDnsServiceInfo(info))
            }
    }

    init {
        // This registration lasts for the life of the instance; only cleanUp removes it.
        BonjourDiscovery.addDiscoveryListener(bonjourDiscoveryListener)
    }

    @Synchronized
    override fun start(serviceTypes: Set<DiscoveryServiceType>, timeoutMillis: Long) {
        if (isDiscovering) {
            AxisLog.w("Discovery already ongoing")
        } else {
            isDiscovering = true

            // JmDNS expects fully qualified service types ending in ".local."
            val serviceTypeList = mutableListOf<String>().apply {
                for (type in serviceTypes) {
                    if (!type.serviceType.endsWith(SERVICE_TYPE_SUFFIX)) {
                        add(type.serviceType + SERVICE_TYPE_SUFFIX)
                    } else {
                        add(type.serviceType)
                    }
                }
            }
            val previousJob = discoveryJob
            discoveryJob = launch {
                // Joining the previous job keeps this start from reaching BonjourDiscovery before
                // an earlier stop has run.
                previousJob?.join()
                AxisLog.d("Starting jmdns discovery")
                BonjourDiscovery.start(serviceTypeList)
            }

            // A timeout of zero or less leaves discovery running until stop is called.
            if (timeoutMillis > 0) {
                timeoutJob = launch {
                    try {
                        delay(timeoutMillis)
                        // stop is synchronized, so this waits for any start or stop call that is
                        // running on the object.
                        stop()
                    } catch (e: CancellationException) {
                        AxisLog.e("Unable to stop discovery through timeout", e)
                    }
                }
            }
        }
    }

    @Synchronized
    override fun stop() {
        if (!isDiscovering) {
            AxisLog.w("No ongoing jmdns discovery")
        } else {
            // Cancelling the timer first stops it from issuing a second stop after this one.
            timeoutJob?.cancel()
            timeoutJob = null
            val previousJob = discoveryJob
            discoveryJob = launch {
                previousJob?.join()
                AxisLog.d("Stopping jmdns discovery")
                BonjourDiscovery.stop()
                // The flag is written from a coroutine thread, so it takes the same lock as the
                // synchronized methods.
                synchronized(this@JmDNSDiscovery) {
                    isDiscovering = false
                }
            }
        }
    }

    @Synchronized
    override fun isDiscoveryOngoing(): Boolean {
        return isDiscovering
    }

    @Synchronized
    override fun cleanUp() {
        // When nothing is running, stop only logs a warning. Otherwise BonjourDiscovery.stop runs
        // later in a coroutine, after the next two lines have already run.
        stop()
        BonjourDiscovery.removeDiscoveryListener(bonjourDiscoveryListener)
        observerNotifier.removeObservers()
    }

    override fun addObserver(observer: MulticastDnsDiscovery.Observer) {
        observerNotifier.addObserver(observer)
    }

    override fun removeObserver(observer: MulticastDnsDiscovery.Observer) {
        observerNotifier.removeObserver(observer)
    }

}
