/*
 * Declares a suspending repair operation for a device and the states a repair can pass through.
 * repair returns an IOResult whose error side is Error. Error also implements State, so one state
 * stream can carry a failure along with NotStarted, Success and the four Loading steps. Reason
 * tells whether fetching the certificate or writing the config failed.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import com.dortedex.lib.data.Version
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.model.valueobject.IOResult

interface HttpsRepairService {
    suspend fun repair(
        device: VapixDevice,
        deviceId: String,
        deviceModel: String,
        firmwareVersion: Version,
        repairMode: HTTPSRepairClient.RepairMode,
        ): IOResult<Error, Unit>

    sealed interface State {
        object NotStarted : State

        object Success : State

        // Grouping the four in-progress steps under Loading lets a caller spot any of them with
        // one type check.
        sealed interface Loading : State

        object FetchingDetails : Loading

        object WritingConfig : Loading

        object CreatingCertificate : Loading

        object EnablingCertificate : Loading
    }

    data class Error(
        val reason: Reason
    ) : State {
        sealed interface Reason {
            object FetchCertificate : Reason

            object WriteConfig : Reason
        }
    }
}
