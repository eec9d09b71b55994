/*
 * Reports whether a named ACAP application is running on a device. isAcapRunning gets the
 * installed application list from fetchApplicationData, which runs the client's async listing on
 * the IO dispatcher and turns its outcome into a Resource. The caller's CancellationTokenSource
 * goes to both the conversion and the request, so one cancel covers both.
 */
package com.dortedex.companion.recordingarea

import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.applications.ApplicationsClient
import com.dortedex.lib.vapix3.applications.VapixApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the status of ACAP applications installed on a device.
 */
class AcapStatusClient @JvmOverloads constructor(private val applicationsClient: ApplicationsClient = ApplicationsClient()) {

    suspend fun isAcapRunning(
        device: VapixDevice,
        acapName: String?,
        cancellationTokenSource: CancellationTokenSource
    ): Boolean {
        val resource = fetchApplicationData(device, cancellationTokenSource)
        // A failed fetch, missing data, an unmatched name or any status other than RUNNING all
        // yield false, so the caller cannot tell a failed check from a stopped app.
        return if (resource.status == ResourceStatus.SUCCESS) {
            // Exact name equality; the first match wins, and a null acapName matches only an
            // application whose name is null.
            val application: VapixApplication? = resource.data?.find {
                it.name == acapName
            }
            application?.applicationStatus == VapixApplication.ApplicationStatus.RUNNING
        } else {
            false
        }
    }

    private suspend fun fetchApplicationData(
        device: VapixDevice,
        cancellationTokenSource: CancellationTokenSource
    ): Resource<Collection<VapixApplication>> {
        return withContext(Dispatchers.IO) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                applicationsClient.listInstalledApplicationsAsync(
                    device,
                    cancellationTokenSource.token
                )
            }
        }
    }
}
