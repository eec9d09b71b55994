/*
 * Keeps one process-wide cloud bridge that gives each device a local proxy port, caches those
 * ports by device id, and records which devices have been configured. Configuring a port needs the
 * bridge; if it is missing, one initialize-and-retry is attempted. A single foreground observer
 * reconfigures connected devices that lack a valid port when the app returns to the foreground,
 * and deletes every proxy when it goes to the background. deviceCache is guarded by its own
 * monitor, while knownDevices is a copy-on-write list that is read without locking.
 */
package com.dortedex.companion.p2p

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.ForegroundLiveData
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.p2p.proxy.mobileproxy.CloudBridge
import com.dortedex.p2p.proxy.mobileproxy.DeviceProxyConfiguration
import com.dortedex.p2p.proxy.mobileproxy.Mobileproxy
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class P2PManager private constructor(
    private val stagingToggle: StagingToggle = StagingToggle()
) {
    companion object {
        private var instance: P2PManager? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create only one instance.
         */
        @Synchronized
        fun getInstance(): P2PManager {
            if (instance == null) {
                instance = P2PManager()
            }
            return instance!!
        }

        @VisibleForTesting
        internal fun setP2PInstance(mock: P2PManager){
            // The mock is installed only while no instance exists yet, so it must be set before
            // the first getInstance call.
            if(instance == null) {
                instance = mock
            }
        }

        private const val CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        @JvmStatic
        private fun observeForegroundState(p2pManager: P2PManager) {
            // This flag keeps the observer count at one even if initialize runs again after
            // tearDownCloudBridge has nulled the bridge.
            if (p2pManager.foregroundObserved) return
            p2pManager.foregroundObserved = true
            ForegroundLiveData.observeForever { foreground ->
                if (foreground) {
                    AxisLog.d("Application went into the foreground, re-initialize devices.")
                    p2pManager.reInitializeDevices()
                } else {
                    AxisLog.d("Application went into the background, clear proxy configuration.")
                    p2pManager.invalidateConfigurations()
                }
            }
        }
    }

    /**
     * Generated once per instance, so any bridge re-created after a teardown gets the same
     * 32-character password.
     */
    val password: String by lazy {
        generateRandomString()
    }

    private var cloudBridge: CloudBridge? = null
    /**
     * A missing entry or a value of 0 means the device has no usable port; see isValidPort.
     */
    private val deviceCache = hashMapOf<String, Int>() // PortCache
    private val knownDevices = CopyOnWriteArrayList<ProxyDevice>()
    /**
     * When true, every new proxy is requested in TURN mode and the saved communication mode is
     * ignored.
     */
    private var forceTurn = false
    private val initializeLock = Any()
    private var foregroundObserved = false

    private val tunnelStatusObserver = TunnelStatusObserver()
    private val p2PConnectionPrefs = P2PCommunicationModePrefs()

    fun initialize() {
        synchronized(initializeLock) {
            if (cloudBridge != null) {
                AxisLog.w("The Cloud bridge was already initialized.")
            } else {
                val mainLooper = Looper.getMainLooper()
                // Registration runs directly when already on the main thread and is otherwise
                // posted to the main looper.
                if (Thread.currentThread() == mainLooper.thread) {
                    observeForegroundState(this)
                } else {
                    Handler(mainLooper).post {
                        observeForegroundState(this)
                    }
                }

                // The token is passed as a lambda, so it is read whenever the bridge invokes it
                // rather than once here.
                this.cloudBridge = Mobileproxy.newCloudBridge(
                    password,
                    EndpointResources.Proxy.SERVER_ADDRESS,
                    "https://${EndpointResources.Vapix.ADDRESS}",
                    getNetworkProxySetting(),
                    if (stagingToggle.enabled) "beta" else "prod",
                    "",
                    { AuthenticationPreferences.instance.getAccessToken() }
                )

                AxisLog.d("Cloud bridge initialized.")
            }
        }
    }

    fun getMappedPort(deviceId: String): Int? =
        synchronized(deviceCache) {
            deviceCache[deviceId]
        }

    suspend fun getMappedPortWithWait(
        deviceId: String,
        delayTime: Long = 50,
        maxDelay: Long = 2000
    ): Int? {
        var port = getMappedPort(deviceId)

        var totalWaited: Long = 0

        // With the defaults of 50 and 2000 ms, the port is re-read after each wait, for at most 40
        // waits. The last value read is returned even if it is still invalid.
        withContext(Dispatchers.IO) {
            // Attempt to get the port from the bridge, if it fails retry until totalWaited > max delay
            while (!port.isValidPort() && totalWaited < maxDelay) {
                AxisLog.d("Invalid Port for $deviceId, wait $delayTime ms")
                delay(delayTime)
                totalWaited += delayTime
                port = getMappedPort(deviceId)
            }
        }

        // A 0 and a null port are reported separately, but both are still returned to the caller.
        if (port == 0) {
            DataAnalyticsManager.getInstance()
                .logNonFatalError(IllegalStateException("Cloudbridge returned port 0 for device."))
        }
        if (port == null) {
            DataAnalyticsManager.getInstance()
                .logNonFatalError(IllegalStateException("Cloudbridge returned null port for device."))
        }
        return port
    }

    /**
     * Attempt to configure a p2p or turn port for the given device.
     *
     * @param device The device to attempt to configure.
     * @param force Force config when the app is background
     */
    fun configPort(device: ProxyDevice, force: Boolean = false) {
        // Passing false marks this as the first attempt, which allows one reinitialize-and-retry
        // if the bridge is missing.
        if (isInForeground() || force) {
            _configPort(device, false)
        } else {
            AxisLog.d("App in background, ignore configure port for device ${device.serialNumber}")
        }
    }

    fun reInitializeDevices() {
        if (isInForeground()) {
            // Only connected devices without a valid cached port are reconfigured; devices that
            // already have ports are left alone.
            knownDevices.filter { it.isConnected && !getMappedPort(it.id).isValidPort() }
                .forEach {
                    configPort(it)
                }
        } else {
            AxisLog.d("App in background, ignore re-initialize")
        }
    }

    /**
     * Returns null when the bridge has not been initialized or has been torn down.
     */
    fun getConfiguration(serialNumber: String) = cloudBridge?.getDeviceProxyConfiguration(serialNumber)

    fun getConfigurations(): List<DeviceProxyConfiguration> = knownDevices.mapNotNull { getConfiguration(it.serialNumber) }

    fun streamTypeForDevice(serialNumber: String) =
        when (getConfiguration(serialNumber)?.status) {
            ConnectionType.P2P.value -> ConnectionInfo.StreamType.P2P
            ConnectionType.P2P_LOCAL.value -> ConnectionInfo.StreamType.LOCAL
            // TURN is matched against a CommunicationMode value, whereas the two P2P cases use
            // ConnectionType values.
            CommunicationMode.TURN.value -> ConnectionInfo.StreamType.TURN
            else -> ConnectionInfo.StreamType.OTHER
        }

    fun deleteConfiguration(device: ProxyDevice) {
        AxisLog.d("Deleting proxy configuration for device ${device.name}")
        synchronized(deviceCache) {
            deviceCache.remove(device.id)
        }
        cloudBridge?.deleteDeviceProxy(device.serialNumber)
        knownDevices.removeIf { it.id == device.id }
    }

    /**
     * knownDevices is kept so that reInitializeDevices can rebuild these proxies when the app
     * returns to the foreground.
     */
    fun invalidateConfigurations() {
        AxisLog.d("Invalidating all proxies in the cloud bridge")
        synchronized(deviceCache) {
            deviceCache.clear()
        }
        cloudBridge?.deleteAllDeviceProxies()
    }

    /**
     * Unlike invalidateConfigurations, this also forgets known devices and drops the bridge. The
     * foreground observer stays registered, and a later initialize creates a new bridge.
     */
    fun tearDownCloudBridge() {
        AxisLog.d("Tearing down the cloud bridge.")
        synchronized(deviceCache) {
            deviceCache.clear()
        }
        knownDevices.clear()
        cloudBridge?.deleteAllDeviceProxies()
        cloudBridge = null
    }

    fun addTunnelStatusListener(client: TunnelStatusListener) {
        tunnelStatusObserver.add(client)
    }

    fun removeTunnelStatusListener(client: TunnelStatusListener) {
        tunnelStatusObserver.remove(client)
    }

    private fun generateRandomString(): String {
        val random = SecureRandom()
        // Each of the 32 characters is drawn independently from the 62-symbol alphabet.
        return (0..31).map { CHARS[random.nextInt(CHARS.length)] }
            .joinToString("")
    }

    /**
     * Gets the proxy settings of the current network if available.
     *
     * This will be in the form of "http://proxy.example:0000" or "http://someip:0000"
     */
    private fun getNetworkProxySetting(): String {
        val hostName = System.getProperty("http.proxyHost")
        val hostPort = System.getProperty("http.proxyPort")

        // A proxy is reported only when both host and port are set; otherwise the bridge receives
        // an empty string.
        if (hostName != null && hostPort != null) {
            return "http://$hostName:$hostPort"
        }

        return ""
    }

    private fun _configPort(device: ProxyDevice, isRetry: Boolean) {
        AxisLog.v("Configuring port for ${device.name}")
        // A local copy is used so that a concurrent tearDownCloudBridge nulling the field does not
        // affect this call.
        val cloudBridge = cloudBridge
        cloudBridge?.let {
            try {
                synchronized(deviceCache) {
                    // The check and the add happen under one lock, so two concurrent calls for the
                    // same device cannot both add a proxy.
                    if (deviceCache[device.id].isValidPort()) {
                        AxisLog.v("Device ${device.name} has already been configured, aborting configuration...")
                        // Because let and synchronized are inline, this returns from _configPort
                        // itself and also skips the upsert.
                        return
                    }
                    val port = it.addDeviceProxy(
                        device.serialNumber,
                        device.id,
                        if (forceTurn) CommunicationMode.TURN.value else p2PConnectionPrefs.communicationMode.value,
                    ).toInt()

                    AxisLog.d("Proxy port configured for device ${device.name} with port $port")

                    deviceCache.put(device.id, port)
                }
                knownDevices.upsert(device)
            } catch (exception: Exception) {
                val message = "Device configuration for ${device.name} failed with ${exception.message}"
                DataAnalyticsManager.getInstance().logNonFatalError(exception)
                AxisLog.e(message)
                exception.printStackTrace()
            }
        } ?: run {
            val loggingMessage = when (isRetry) {
                true -> "Fatal: Failed to reinitialize missing CloudBridge"
                false -> "Mobile proxy was not initialized, attempting to reinitialize"
            }
            AxisLog.e("$loggingMessage!")
            // Only the first attempt retries; the retry passes isRetry = true, which stops any
            // further recursion.
            if (!isRetry) {
                attemptReinitialize(device)
            } else {
                DataAnalyticsManager.getInstance().logNonFatalError(IllegalStateException(loggingMessage))
            }
        }
    }

    private fun attemptReinitialize(device: ProxyDevice) {
        // initialize checks for an existing bridge again under its own lock, so this check only
        // avoids unneeded locking.
        if (cloudBridge == null) {
            AxisLog.d("Attempting to reinitialize cloudbridge")
            initialize()
        }
        _configPort(device, true)
    }

    private fun isInForeground() = ForegroundLiveData.isInForeground()

    /**
     * Both null and 0 count as unconfigured.
     */
    private fun Int?.isValidPort() = this != null && this != 0

    private fun MutableList<ProxyDevice>.upsert(device: ProxyDevice) {
        // No duplicates!
        this.removeIf { it.id == device.id }
        this.add(device)
    }
}
