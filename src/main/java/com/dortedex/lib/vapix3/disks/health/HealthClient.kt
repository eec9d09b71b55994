/*
 * Fetches per-disk wear from a device's health CGI. getHealth chains one Bolts task: fetch raw
 * data, parse it into the generated Health model, map that to StorageHealthResponse, then log. A
 * fault in any step skips the later onSuccess steps and is rethrown at the end, so the returned
 * task stays faulted.
 */
package com.dortedex.lib.vapix3.disks.health

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

class HealthClient(private val cgiClient: CgiClient = CgiClient()) {

    private companion object {
        @Deprecated("Only the new endpoint /axis-cgi/dynamiccgi.cgi?get_sd_device_health_status should be used going forward.")
        const val HEALTH_CGI_PATH = "axis-cgi/disks/gethealth.cgi"
    }

    fun getHealth(
        vapixDevice: VapixDevice, cancellationToken: CancellationToken
    ) : Task<StorageHealthResponse> {
        return cgiClient.getDataAsync(vapixDevice, HEALTH_CGI_PATH, null, cancellationToken)
            .onSuccess { ResponseParser.parseHealthXml(it.result) }
            .onSuccess {
                // Entries lacking diskid or wear are dropped, and a missing success element or
                // list yields an empty list; e.g. entries (a, 12) and (b, no wear) give only (a,
                // 12).
                StorageHealthResponse(
                    it.result.healthStatusSuccess?.healthStatus?.mapNotNull { healthStatus ->
                        healthStatus.diskid?.let { diskid ->
                            healthStatus.wear?.let { wear ->
                                StorageHealth(diskid, wear)
                            }
                        }
                    } ?: emptyList()
                )
            }
            .continueWith {
                if (it.isFaulted) {
                    AxisLog.d("Failed to get device health due to: ${it.error.message}")
                    throw it.error
                } else {
                    AxisLog.d("Successfully got device health: ${it.result}")
                    it.result
                }
            }
    }

}
