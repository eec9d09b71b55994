/*
 * Abstracts applying a new name as a suspend call returning an IOResult typed by ResponseError and
 * Unit.
 */
package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface NameMutationStrategy {

    suspend fun execute(name: String): IOResult<ResponseError, Unit>

}
