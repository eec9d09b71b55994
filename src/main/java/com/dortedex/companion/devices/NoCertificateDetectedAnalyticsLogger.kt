/*
 * Sends the no-certificate analytics event at most once per device id while the app stays in the
 * foreground, because going to the background clears the remembered ids.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager

object NoCertificateDetectedAnalyticsLogger {
    private val listLock = Any()

    private val insecureDeviceList = mutableListOf<String>()

    init {
        BackgroundLiveData.observeForever { isInBackground ->
            if (isInBackground) {
                synchronized(listLock) {
                    insecureDeviceList.clear()
                }
            }
        }
    }

    fun logNoCertificateForDevice(deviceId: String, device: AnalyticsDevice) {
        // The check and the add happen under one lock, so two calls with the same id log only
        // once; the event itself is sent outside the lock.
        synchronized(listLock) {
            if (insecureDeviceList.contains(deviceId)) {
                return
            }

            insecureDeviceList.add(deviceId)
        }

        DataAnalyticsManager.getInstance().logEvent(NoCertificateOnDeviceDetectedEvent.get(device))
    }
}
