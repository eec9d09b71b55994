/*
 * Reads and writes a VMDConfiguration on a device by posting JSON to one control CGI path. Both
 * calls serialize with Gson and send the body as UTF-8. They run on the IO dispatcher through
 * Deboltsifier, and the caller's cancellation token is shared by the wrapper and the HTTP post.
 * getConfiguration builds its own request and parses the reply, while setConfiguration sends the
 * given object as it is and returns the raw reply.
 */
package com.dortedex.companion.recordingarea

import bolts.CancellationTokenSource

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.recordingarea.generated.VMDConfiguration
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VMDACAPConfigurationClient(private val cgiClient: CgiClient = CgiClient()) {
    companion object {
        private const val VMD_API_VERSION = "1.0"
        const val VMD_USER_CONTEXT_SET = "8"
        const val VMD_METHOD_SET = "setConfiguration"

        private const val VMD_USER_CONTEXT_GET = "7"
        private const val VMD_METHOD_GET = "getConfiguration"
        private const val VMD_CONTROL_CGI_PATH = "/local/vmd/control.cgi"
    }

    /**
     * The request carries only the API version, the get context and the get method name. Any
     * status other than SUCCESS or ERROR, such as a cancelled token, is reported as cancelled.
     */
    suspend fun getConfiguration(device: CompanionDevice, cancellationTokenSource: CancellationTokenSource): Resource<VMDConfiguration> {
        val request = VMDConfiguration().apply {
            apiVersion = VMD_API_VERSION
            context = VMD_USER_CONTEXT_GET
            method = VMD_METHOD_GET
        }

        val result = withContext(Dispatchers.IO) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                val vapixDevice = device.toVapixDevice()
                cgiClient.postAsync(vapixDevice, VMD_CONTROL_CGI_PATH, null, Gson().toJson(request).toByteArray(charset("UTF-8")), cancellationTokenSource.token)
            }
        }

        return when(result.status) {
            ResourceStatus.SUCCESS -> Resource.success(Gson().fromJson(result.data, VMDConfiguration::class.java))
            ResourceStatus.ERROR -> Resource.error(result.error)
            else -> Resource.cancelled()
        }
    }

    /**
     * Sets no apiVersion, context or method of its own, so the configuration is serialized exactly
     * as the caller filled it in. The reply body is returned unparsed as a String.
     */
    suspend fun setConfiguration(device: CompanionDevice, configuration: VMDConfiguration, cancellationTokenSource: CancellationTokenSource): Resource<String> {
        AxisLog.d("Update include area request: ${Gson().toJson(configuration)}")

        return withContext(Dispatchers.IO) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                val vapixDevice = device.toVapixDevice()
                cgiClient.postAsync(vapixDevice, VMD_CONTROL_CGI_PATH, null, Gson().toJson(configuration).toByteArray(charset("UTF-8")), cancellationTokenSource.token)
            }
        }
    }
}
