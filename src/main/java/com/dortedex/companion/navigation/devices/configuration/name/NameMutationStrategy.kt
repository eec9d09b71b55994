package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

/**
 * An interface for a mutation strategy
 *
 * Depending on the device and its video sources, the name may be set through different endpoints.
 * This strategy defines a mutation strategy to support these different endpoints.
 */
interface NameMutationStrategy {
    /**
     * Applies the name through this strategy's endpoint; failures come back as a ResponseError.
     */
    suspend fun execute(name: String): IOResult<ResponseError, Unit>
}
