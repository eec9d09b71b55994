/*
 * Every execute call fails with a developer-message error holding the constructor's reason,
 * ignoring the name and making no API or database call.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

internal class InvalidStateNameMutationStrategy(
    private val reason: String
): NameMutationStrategy {
    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        return IOResult.Error(ResponseError.DeveloperMessage(reason))
    }
}
