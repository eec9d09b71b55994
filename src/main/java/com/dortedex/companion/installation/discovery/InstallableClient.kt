/*
 * Decides whether a device can be installed by asking it for its firmware version, architecture,
 * device type and model name, then comparing the firmware against a minimum chosen for the
 * device's group. validateDeviceIsInstallable first queries the basic device info properties, and
 * only when that request fails with NotFoundVapixException does it repeat the same checks against
 * the param API. Both paths run the bolts task on the injected dispatcher. Both turn a missing
 * required field into IncompleteInfo and a locked device into UnlockRequired, and both use
 * isFirmwareSupported for the version decision. A successful check carries the collected values
 * out in InstallationProperties.
 */
package com.dortedex.companion.installation.discovery

import bolts.CancellationTokenSource

import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.LockedDeviceVapixException
import com.dortedex.lib.vapix3.NotFoundVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.basicdeviceinfo.BasicDeviceInfoClient
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.model.valueobject.IOResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class has methods for validating that a device is installable by the app.
 */
class InstallableClient(
    private val paramClient: ParamClient = ParamClient(),
    private val basicDeviceInfoClient: BasicDeviceInfoClient = BasicDeviceInfoClient(),
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Validate that the [vapixDevice] is installable.
     */
    suspend fun validateDeviceIsInstallable(vapixDevice: VapixDevice) = validateFwBdi(vapixDevice)

    // Tries the basic device info 'get properties' API
    private suspend fun validateFwBdi(vapixDevice: VapixDevice): ValidationResult {
        AxisLog.d("Trying to fetch properties from ${vapixDevice.serialNumber}")
        // Each request gets a fresh token source. That source is given to Deboltsifier and its
        // token to the client call, so both refer to one cancellation scope that belongs to this
        // single request.
        val cancellationTokenSource = CancellationTokenSource()
        // The request runs on coroutineDispatcher, which is Dispatchers.IO unless another
        // dispatcher is injected, rather than on the caller's context.
        val result = withContext(coroutineDispatcher) {
            Deboltsifier.deboltsifyResult(cancellationTokenSource) {
                basicDeviceInfoClient.getAllPropertiesAsync(
                    vapixDevice,
                    cancellationTokenSource.token
                )
            }
        }

        when (result) {
            is IOResult.Success -> {
                AxisLog.d("Fetched properties from ${vapixDevice.serialNumber}")
                val properties = result.value
                properties.forEach { AxisLog.v("${vapixDevice.serialNumber}: (${it.key}, ${it.value})") }
                // The model name is optional. A missing value stays null and only matters for the
                // A8105 door station check, while a missing firmware version, architecture or
                // device type below ends validation with IncompleteInfo.
                val productNumber = properties[PROPERTY_MODEL_NAME]
                val firmwareVersion = properties[PROPERTY_FW_VERSION]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)
                val architecture = properties[PROPERTY_ARCHITECTURE]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)
                val deviceType = properties[PROPERTY_DEVICE_TYPE]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)

                // For example, a door station whose model name maps to A8105_E is compared against
                // 1.65.0, while any other door station is compared against 1.84.0.
                return if (isFirmwareSupported(firmwareVersion, deviceType, productNumber)) {
                    AxisLog.d("Firmware in ${vapixDevice.serialNumber} supported")
                    ValidationResult.Installable(
                        InstallationProperties(
                            productNumber,
                            firmwareVersion,
                            architecture,
                            deviceType
                        )
                    )
                } else {
                    AxisLog.d("Firmware in ${vapixDevice.serialNumber} unsupported")
                    ValidationResult.NotInstallable(Reason.FwUnsupported)
                }
            }
            is IOResult.Error -> {
                AxisLog.w("Failed to fetch properties via BDI API, ${result.value}")
                // Only NotFoundVapixException leads to the param API fallback. A locked device
                // stops here with UnlockRequired, and any other exception is wrapped in OtherError
                // without trying the fallback.
                return when (val exception = result.value) {
                    is NotFoundVapixException -> validateFwFallback(vapixDevice)
                    is LockedDeviceVapixException ->
                        ValidationResult.NotInstallable(Reason.UnlockRequired)
                    else -> ValidationResult.NotInstallable(Reason.OtherError(exception))
                }
            }
        }
    }

    // Falls back to the param API if the 'get properties' API is not available
    private suspend fun validateFwFallback(vapixDevice: VapixDevice): ValidationResult {
        AxisLog.d("Trying to fetch parameters from ${vapixDevice.serialNumber}")
        val cancellationTokenSource = CancellationTokenSource()
        // Uses the same dispatch and cancellation pattern as validateFwBdi, but requests only the
        // four keys in cameraParamsToFetch.
        val result = withContext(coroutineDispatcher) {
            Deboltsifier.deboltsifyResult(cancellationTokenSource) {
                paramClient.getParametersAsync(
                    vapixDevice,
                    cancellationTokenSource.token,
                    cameraParamsToFetch
                )
            }
        }

        when (result) {
            is IOResult.Success -> {
                AxisLog.d("Fetched parameters from ${vapixDevice.serialNumber}")
                val parameters = result.value
                parameters.forEach { AxisLog.v("${vapixDevice.serialNumber}: (${it.key}, ${it.value})") }
                // The parameter keys differ from the property keys, but the required-field and
                // firmware rules are the same. Equal values therefore give equal results on either
                // path.
                val productNumber = parameters[PARAM_MODEL_NAME]
                val firmwareVersion = parameters[PARAM_FW_VERSION]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)
                val architecture = parameters[PARAM_ARCHITECTURE]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)
                val deviceType = parameters[PARAM_DEVICE_TYPE]
                    ?: return ValidationResult.NotInstallable(Reason.IncompleteInfo)

                return if (isFirmwareSupported(firmwareVersion, deviceType, productNumber)) {
                    AxisLog.d("Firmware in ${vapixDevice.serialNumber} supported")
                    ValidationResult.Installable(
                        InstallationProperties(
                            productNumber,
                            firmwareVersion,
                            architecture,
                            deviceType
                        )
                    )
                } else {
                    AxisLog.d("Firmware in ${vapixDevice.serialNumber} unsupported")
                    ValidationResult.NotInstallable(Reason.FwUnsupported)
                }
            }
            is IOResult.Error -> {
                AxisLog.e("Failed to fetch properties via param API", result.value)
                // There is no further fallback from here. A NotFoundVapixException from the param
                // API ends up as OtherError, like any other non-lock failure.
                return when (val exception = result.value) {
                    is LockedDeviceVapixException ->
                        ValidationResult.NotInstallable(Reason.UnlockRequired)
                    else -> ValidationResult.NotInstallable(Reason.OtherError(exception))
                }
            }
        }
    }

    private fun isFirmwareSupported(
        firmware: String,
        deviceType: String?,
        modelName: String? = null
    ): Boolean {
        // Both callers shown pass a non-null device type. A null type would make the firmware
        // count as unsupported rather than throw.
        deviceType ?: return false

        val firmwareVersion = Version.fromStringAllowUnknownVersion(firmware)
        val deviceGroup = deviceType.let { DeviceGroup.from(it) }

        // The minimum depends on the device group. Door stations are split by model, recorders use
        // the NVR minimum, and amplifiers, bridges and speakers share the speaker minimum. Every
        // other group falls through to the camera minimum.
        val minimumVersion = when (deviceGroup) {
            DeviceGroup.DOOR_STATION -> {
                // A null model name never equals A8105_E, so a door station that reports no model
                // name is held to the general door station minimum.
                val isA8105 =
                    modelName?.let { DoorStationModel.from(it) } == DoorStationModel.A8105_E
                if (isA8105) MINIMUM_SUPPORTED_A8105_VERSION else MINIMUM_SUPPORTED_DOOR_STATION_VERSION
            }
            DeviceGroup.RECORDER -> MINIMUM_SUPPORTED_NVR_VERSION
            DeviceGroup.AUDIO_AMPLIFIER, DeviceGroup.AUDIO_BRIDGE, DeviceGroup.SPEAKER -> MINIMUM_SUPPORTED_SPEAKER_VERSION
            else -> MINIMUM_SUPPORTED_CAMERA_VERSION
        }
        // The check passes when the firmware is at or above the minimum, so a version exactly
        // equal to the threshold counts as supported.
        return firmwareVersion >= minimumVersion
    }

    /**
     * A reason for why a device is not installable by the app.
     */
    sealed class Reason {

        /**
         * The device firmware is unsupported.
         */
        object FwUnsupported : Reason()

        /**
         * Some required fields in the data returned by the device is missing.
         */
        object IncompleteInfo : Reason()

        /**
         * The device has not been unlocked.
         */
        object UnlockRequired : Reason()

        /**
         * Some other error occurred when communicating with the device.
         */
        data class OtherError(val cause: Exception) : Reason()
    }

    /**
     * Holds the firmware thresholds used by isFirmwareSupported and the key names looked up in the
     * device responses.
     */
    companion object {

        /**
         * The default root username.
         */
        const val DEFAULT_USER_NAME = "root"

        /**
         * The default root password.
         */
        const val DEFAULT_PASSWORD = "pass"

        /**
         * The minimum supported camera firmware version.
         */
        val MINIMUM_SUPPORTED_CAMERA_VERSION = Version.fromString("8.40.0")

        /**
         * Applies to every door station whose model is not A8105_E. That model is checked against
         * the separate threshold below.
         */
        val MINIMUM_SUPPORTED_DOOR_STATION_VERSION = Version.fromString("1.84.0")

        val MINIMUM_SUPPORTED_A8105_VERSION = Version.fromString("1.65.0")

        /**
         * Shared by the SPEAKER, AUDIO_AMPLIFIER and AUDIO_BRIDGE groups in isFirmwareSupported.
         */
        val MINIMUM_SUPPORTED_SPEAKER_VERSION = Version.fromString("1.94")

        /**
         * Applied to devices whose type maps to the RECORDER group.
         */
        val MINIMUM_SUPPORTED_NVR_VERSION = Version.fromString("9.20.0")

        /**
         * Param key:s
         */
        const val PARAM_FW_VERSION = "properties.firmware.version"
        /**
         * These param keys are read by validateFwFallback. The firmware version, architecture and
         * device type are required, while the model name may be absent.
         */
        const val PARAM_DEVICE_TYPE = "brand.prodtype"
        const val PARAM_MODEL_NAME = "brand.prodnbr"
        const val PARAM_ARCHITECTURE = "properties.system.architecture"

        /**
         * Basic device info API property keys
         */
        const val PROPERTY_FW_VERSION = "Version"
        /**
         * These property keys are read from the basic device info response by validateFwBdi. They
         * follow the same required and optional split as the param keys.
         */
        const val PROPERTY_DEVICE_TYPE = "ProdType"
        const val PROPERTY_MODEL_NAME = "ProdNbr"
        const val PROPERTY_ARCHITECTURE = "Architecture"

        /**
         * Limits the fallback request to exactly the four param keys the validation reads.
         */
        private val cameraParamsToFetch = setOf(
            PARAM_FW_VERSION,
            PARAM_DEVICE_TYPE,
            PARAM_MODEL_NAME,
            PARAM_ARCHITECTURE,
        )
    }
}
