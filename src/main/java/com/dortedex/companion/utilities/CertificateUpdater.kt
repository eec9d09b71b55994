/*
 * Computes a certificate thumbprint and stores it first remotely through CompanionDevicesApi and
 * then in the local device table through DeviceDataDao. The local row changes only after the
 * upload succeeds, so a parse or upload failure leaves both copies as they were. Failures come
 * back as IOResult.Error instead of being thrown. The API, DAO and dispatcher are constructor
 * parameters with defaults, so other instances can be passed in.
 */
package com.dortedex.companion.utilities

import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.extensions.thumbprint
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.certificates.Certificate
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Utility class to handle updating x509 certificate thumbprint.
 */
class CertificateUpdater(
    private val deviceApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Creates a thumbprint from the provided certificate and updates local database and remote storage with.
     * Returns the calculated thumbprint.
     */
    suspend fun updateThumbprint(deviceId: String, certificate: Certificate): IOResult<ResponseError, String> {
        // Create X509 certificate from provided string
        val x509Certificate = X509CertificateParser.certificateFromString(certificate.encodedWithBase64)
            ?: return IOResult.Error(ResponseError.DeveloperMessage("Failed to create X509Certificate"))
        // The thumbprint is only computed once parsing has succeeded, and a parse failure has
        // already returned before any network call.
        val thumbprint = x509Certificate.thumbprint()
        AxisLog.d("Created thumbprint: $thumbprint")

        // Update thumbprint remotely
        val thumbprintUploadResult = deviceApi.updateCertificateThumbprint(deviceId, thumbprint)
        // An upload error is returned unchanged and ends the method before the database write,
        // while the success branch only logs.
        when (thumbprintUploadResult) {
            is IOResult.Error -> return IOResult.Error(thumbprintUploadResult.value)
            is IOResult.Success -> AxisLog.d("The thumbprint for $deviceId has been uploaded.")
        }

        // Update database
        withContext(ioDispatcher) {
            // The DAO call runs on ioDispatcher, and any exception it throws is not caught here,
            // so it reaches the caller even though the upload has already succeeded.
            deviceDataDao.updateThumbprintForDevice(deviceId, thumbprint)
        }
        AxisLog.d("The thumbprint for $deviceId has been updated in the local database.")
        // The returned value is the same thumbprint that was uploaded and stored.
        return IOResult.Success(thumbprint)
    }
}
