/*
 * Reads a camera's motion detection include and exclude areas and writes user-edited areas back,
 * publishing progress and results through LiveData. initialize checks that the "vmd" ACAP is
 * running, reads the image rotation and mirror parameters for the device's video source, then
 * fetches the VMD configuration and converts it into plot areas using that rotation and mirror.
 * updateAreas re-fetches the active configuration, builds a set request from it and the given
 * areas, sends it, validates the reply, and on success replaces the published areas. Both
 * operations start in LOADING and end in a success state or in FAILED, with error naming the
 * operation that failed.
 */
package com.dortedex.companion.recordingarea

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bolts.CancellationTokenSource
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.extensions.createSetConfiguration
import com.dortedex.companion.extensions.toIncludeExcludeAreas
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.param.ParamClient
import com.google.gson.Gson
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The three clients are constructor parameters with defaults, so alternative instances can be
 * passed in while normal callers only supply the device.
 */
class IncludeExcludeAreasClient(
        val device: CompanionDevice,
        private val vmdConfigurationClient: VMDACAPConfigurationClient = VMDACAPConfigurationClient(),
        private val acapStatusClient: AcapStatusClient = AcapStatusClient(),
        val paramClient: ParamClient = ParamClient()
) {
    /**
     * Set by initialize from the rotation parameter; it stays 0 until then, or if initialize fails
     * before reading it.
     */
    var deviceRotationDegrees: Int = 0
        private set

    /**
     * True only when the mirror parameter is present and equals "yes" ignoring case; a missing key
     * or any other value gives false.
     */
    var isDeviceImageMirrored: Boolean = false
        private set

    /**
     * Updated with setValue, so initialize and updateAreas must be called on the main thread; only
     * fetchParameter switches to the IO dispatcher, and execution returns to the caller's context
     * afterwards.
     */
    private val _state = MutableLiveData(State.IDLE)
    val state: LiveData<State> = _state

    /**
     * Holds the exclude areas followed by the include area, with no null entries.
     */
    private val _plotAreas = MutableLiveData<List<PlotArea>>()
    val plotAreas: LiveData<List<PlotArea>> = _plotAreas

    /**
     * Reset to NO_ERROR at the start of each operation, so it only carries meaning while state is
     * FAILED.
     */
    var error: Error = Error.NO_ERROR
        private set

    /**
     * Returns the last published areas, or an empty list before any load or update has published
     * them.
     */
    val initialAreas: List<PlotArea>
        get() {
            var areas = _plotAreas.value
            if (areas == null) {
                areas = emptyList()
            }
            return areas
        }

    companion object {
        private const val VMD_ACAP_NAME = "vmd"
        /**
         * %d is filled with device.videoSource under Locale.US, so source 1 gives
         * "Image.I1.Appearance.Rotation" with ASCII digits whatever the device locale.
         */
        private const val PARAM_IMAGE_ROTATION_FORMAT = "Image.I%d.Appearance.Rotation"
        private const val PARAM_IMAGE_MIRROR_FORMAT = "Image.I%d.Appearance.MirrorEnabled"
        private const val UPGRADE_ERROR_MISSING_PARAM = "A mandatory parameter is missing"
    }

    enum class Error {
        INITIALIZATION_FAILURE, UPDATE_FAILURE, NO_ERROR
    }

    enum class State {
        /**
         * Each operation moves from IDLE or a previous end state to LOADING, then to INITIALIZED,
         * FINISHED_SETTING_VMD_CONFIG or FAILED.
         */
        IDLE, INITIALIZED, LOADING, FINISHED_SETTING_VMD_CONFIG, FAILED
    }

    suspend fun initialize(cancellationTokenSource: CancellationTokenSource) {
        _state.value = State.LOADING

        error = Error.NO_ERROR

        // When the ACAP is not running, the method fails at once and neither the parameters nor
        // the configuration are read.
        if (!acapStatusClient.isAcapRunning(device.toVapixDevice(), VMD_ACAP_NAME, cancellationTokenSource)) {
            val resource = Resource.error(
                    IllegalStateException("VMD not started"),
                    null
            )
            setFailedStatus(resource.error, Error.INITIALIZATION_FAILURE)

            return
        }

        val rotationParam = String.format(Locale.US, PARAM_IMAGE_ROTATION_FORMAT, device.videoSource)
        val mirrorParam = String.format(Locale.US, PARAM_IMAGE_MIRROR_FORMAT, device.videoSource)
        // Both parameters come back in one map keyed by their full names, which is why
        // rotationParam and mirrorParam are kept for the lookups below.
        val resource = fetchParameter(cancellationTokenSource, setOf(rotationParam, mirrorParam))

        // Every status other than ERROR or CANCELLED counts as success here; null data then fails
        // the rotation check just below.
        when (resource.status) {
            ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                setFailedStatus(resource.error, Error.INITIALIZATION_FAILURE)

                return
            }
            else -> {
                val deviceRotation = resource.data?.get(rotationParam)

                if (deviceRotation == null) {
                    setFailedStatus(IllegalStateException("Device has no rotation value"), Error.INITIALIZATION_FAILURE)

                    return
                }

                // The parameter value is parsed as a whole number, so "180" gives 180; a
                // non-numeric value throws NumberFormatException, which is not caught here and
                // reaches the caller.
                deviceRotationDegrees = deviceRotation.toInt()

                val deviceMirror = resource.data
                isDeviceImageMirrored = deviceMirror?.containsKey(mirrorParam) == true &&
                        deviceMirror[mirrorParam]?.equals("yes", ignoreCase = true) == true
                AxisLog.d("Device image determined to be mirrored: $isDeviceImageMirrored")

                val resp = vmdConfigurationClient.getConfiguration(device, cancellationTokenSource)

                when (resp.status) {
                    ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                        setFailedStatus(resp.error, Error.INITIALIZATION_FAILURE)

                        return
                    }
                    else -> {
                        // The pair holds the include area first and the exclude list second; with
                        // null data both are missing, an empty list is published and the state
                        // still becomes INITIALIZED.
                        val areas = resp.data?.toIncludeExcludeAreas(device, deviceRotationDegrees, isDeviceImageMirrored)
                        resp.data?.toIncludeExcludeAreas(device, deviceRotationDegrees, isDeviceImageMirrored)
                        setRemoteKnownAreas(areas?.first, areas?.second ?: emptyList())

                        _state.value = State.INITIALIZED
                    }
                }
            }
        }
    }

    private fun setRemoteKnownAreas(includeArea: PlotArea?, excludeAreas: List<PlotArea>) {
        // The nullable include area is appended after the excludes, so [e1, e2] plus null becomes
        // [e1, e2, null] and the filter leaves [e1, e2].
        val allAreas = excludeAreas + includeArea
        val filteredAreas = allAreas.filterNotNull()

        _plotAreas.value = filteredAreas
    }

    /**
     * Shared by both operations: it logs, records which operation failed, moves the state to
     * FAILED and reports the exception with the device to analytics.
     */
    private fun setFailedStatus(error: Exception?, operationErrorType: Error) {
        AxisLog.e("Failed to initialize include exclude areas from remote, error ${error?.message}")
        this.error = operationErrorType
        _state.value = State.FAILED
        AnalyticsVMDConfiguration.logVMDConfigurationFailure(error, device)
    }

    /**
     * Runs the Bolts parameter request on the IO dispatcher and converts its outcome into a
     * Resource, passing the same token source so cancelling it also cancels the request.
     */
    private suspend fun fetchParameter(cancellationTokenSource: CancellationTokenSource, params: Set<String>): Resource<Map<String, String>> {
        return withContext(Dispatchers.IO) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                paramClient.getParametersAsync(device.toVapixDevice(), cancellationTokenSource.token, params)
            }
        }
    }

    suspend fun updateAreas(
            includeArea: PlotArea?,
            excludeAreas: List<PlotArea>,
            cancellationTokenSource: CancellationTokenSource,
            analyticsValues: AnalyticsVMDConfigValues?
    ) {
        _state.value = State.LOADING

        error = Error.NO_ERROR

        // Fetch the VMD configuration to ensure the changes are based on the latest known settings of it.
        val fetchActiveVMDConfigurationResponse = vmdConfigurationClient.getConfiguration(device, cancellationTokenSource)

        // Validate the response of the get request
        when (fetchActiveVMDConfigurationResponse.status) {
            ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                setFailedStatus(fetchActiveVMDConfigurationResponse.error, Error.UPDATE_FAILURE)
                return
            }
            else -> {}
        }

        // Construct the updated VMD configuration based on the fetched configurations from the get request and the user drawn plot areas.
        val setVMDConfiguration = try {
            // A null configuration makes setVMDConfiguration null, which is handled by the check
            // below rather than by this catch.
            val activeVMDConfiguration = fetchActiveVMDConfigurationResponse.data
            activeVMDConfiguration?.createSetConfiguration(device, includeArea, excludeAreas)
        } catch (e: ParseException) {
            setFailedStatus(e, Error.UPDATE_FAILURE)

            return
        }

        // If one where to get the vmd configuration, one will only be able to get the active vmd configuration. Therefore, the get responses values has to be reprocessed to construct the set request body.
        if (setVMDConfiguration == null) {
            AxisLog.e("Failed to construct a SET configuration")
            setFailedStatus(IllegalStateException("Failed to construct a SET configuration"), Error.UPDATE_FAILURE)

            return
        }

        // Request the backend to update the values of the current stored vmd configuration in persistent storage
        AxisLog.d("Request to update vmd area")
        // The request is built from the freshly fetched configuration, so settings other than the
        // areas are sent back as the device last reported them.
        val response = vmdConfigurationClient.setConfiguration(device, setVMDConfiguration, cancellationTokenSource)

        // Validate the set configuration response. Throws and exception if the set request was invalid, i.e. not set any values.
        when (response.status) {
            ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                setFailedStatus(response.error, Error.UPDATE_FAILURE)

                return
            }
            else -> {
                // Only ParseException and InvalidRequestVapixException turn into a FAILED state;
                // any other exception is rethrown to the caller while state is still LOADING.
                try {
                    // Validate response of post request
                    response.data?.also { IncludeExcludeAreaClientResponseParser.validateSetConfigurationResponse(it) }
                } catch (e: Exception) {
                    // The request is serialized to JSON so the log shows exactly what was sent.
                    AxisLog.e("Failed to update VMD configuration with response: ${e.message}, Request configuration: ${Gson().toJson(setVMDConfiguration)}")

                    when (e) {
                        is ParseException,
                        is InvalidRequestVapixException -> {
                            setFailedStatus(e, Error.UPDATE_FAILURE)

                            return
                        }
                        else -> throw e
                    }
                }
            }
        }

        // Analytics are logged only after a validated set, and reset is called on the values once
        // they have been reported.
        analyticsValues?.let { vmd ->
            AnalyticsVMDConfiguration.logUserUpdatedVMDConfigurationSuccess(vmd, device)
            vmd.reset()
        }

        // Update remoteKnownAreas
        setRemoteKnownAreas(includeArea, excludeAreas)

        _state.value = State.FINISHED_SETTING_VMD_CONFIG
    }
}

// Invokes the action only when the resource ended in an error or was cancelled.
private inline fun <T> Resource<out T>.guardResource(action: (Resource<out T>) -> Unit) {
    // Any other status, including success, leaves the action uncalled.
    when (status) {
        ResourceStatus.ERROR -> action(this)
        ResourceStatus.CANCELLED -> action(this)
        else -> {
        }
    }
}
