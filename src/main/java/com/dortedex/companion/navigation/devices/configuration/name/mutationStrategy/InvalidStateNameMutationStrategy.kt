/*
 * Refuses every rename: execute ignores the given name and returns an error carrying a developer
 * message derived from the stored Reason, touching neither network nor database.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

data class InvalidStateNameMutationStrategy(private val reason: Reason) : NameMutationStrategy {
    override suspend fun execute(name: String): IOResult<ResponseError, Unit> =
        IOResult.Error(ResponseError.DeveloperMessage(reason.toErrorString()))

    sealed interface Reason {
        data object NoDeviceArnForOnboardedDevice : Reason
        data object MissingDeviceInDatabase : Reason
        data object MissingSiteInDb : Reason
        data object MissingVideoSourceInDatabase : Reason
    }
    /**
     * The when is exhaustive over the sealed Reason, so adding a Reason without a message here
     * fails to compile.
     */
    private fun Reason.toErrorString() = when(this) {
        Reason.MissingDeviceInDatabase -> "Missing device in db"
        Reason.MissingSiteInDb -> "Missing site in db"
        Reason.MissingVideoSourceInDatabase -> "Missing video source in database"
        Reason.NoDeviceArnForOnboardedDevice -> "No device arn for onboarded device"
    }
}
