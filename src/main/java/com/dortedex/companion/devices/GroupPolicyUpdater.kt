/*
 * Brings a device's admin, operator and viewer group policy parameters to one desired value,
 * reading all three and writing back only those that differ. The read and the write both run on
 * the injected dispatcher and share one cancellation token source. A failed read is logged and
 * returned as it is; otherwise the caller gets a Unit success or the write's error.
 */
package com.dortedex.companion.devices

import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupPolicyUpdater(
    private val paramClient: ParamClient = ParamClient(),
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Each value is the exact string that is compared with and written to the device parameters,
     * so matching is case sensitive.
     */
    enum class BoaGroupPolicy(val value: String) {
        HTTP_ONLY("http"),
        HTTPS_ONLY("https"),
        BOTH("both"),
    }

    suspend fun updateGroupPolicy(
        device: VapixDevice,
        policy: BoaGroupPolicy
    ): IOResult<Exception, Unit> {
        return withContext(coroutineDispatcher) {
            val cancellationTokenSource = CancellationTokenSource()
            // The async parameter read comes back as an IOResult, so the when below can branch on
            // success or error.
            val actualValues = withContext(coroutineContext) {
                Deboltsifier.deboltsifyResult(cancellationTokenSource) {
                    paramClient.getParametersAsync(
                        device,
                        cancellationTokenSource.token,
                        listOf(
                            PARAM_KEY_POLICY_ADMIN,
                            PARAM_KEY_POLICY_OPERATOR,
                            PARAM_KEY_POLICY_VIEWER
                        )
                    )
                }
            }

            when (actualValues) {
                is IOResult.Error -> {
                    AxisLog.e(
                        "Failed to set group policy to ${policy.value} for device " +
                            device.serialNumber,
                        actualValues.value
                    )
                    // The read error goes back to the caller unchanged, and no write is attempted.
                    actualValues
                }
                is IOResult.Success -> {
                    val values = actualValues.value

                    // Only the parameters that differ from the desired policy are written
                    val updatedValues = values.filter { it.value != policy.value }.map {
                        // For example, if admin is "https", operator and viewer are "http" and
                        // HTTP_ONLY is requested, only admin maps to "http".
                        it.key to policy.value
                    }.toMap()

                    if (updatedValues.isEmpty()) {
                        AxisLog.d("Group policies matching desired, nothing to update.")

                        // All three values already match, so nothing is written and the read
                        // success is reduced to Unit.
                        actualValues.makeVoid()
                    } else {
                        AxisLog.d("Updating Group policy values $updatedValues")

                        withContext(coroutineDispatcher) {
                            // The write reuses the read's token source, and its result is reduced
                            // to Unit, so the caller sees only success or the write error.
                            Deboltsifier.deboltsifyResult(cancellationTokenSource) {
                                paramClient.setParametersAsync(
                                    device,
                                    cancellationTokenSource.token,
                                    updatedValues
                                )
                            }
                        }.makeVoid()
                    }
                }
            }
        }
    }

    private companion object {
        const val PARAM_KEY_POLICY_VIEWER = "System.BoaGroupPolicy.viewer"
        const val PARAM_KEY_POLICY_OPERATOR = "System.BoaGroupPolicy.operator"
        const val PARAM_KEY_POLICY_ADMIN = "System.BoaGroupPolicy.admin"
    }
}
