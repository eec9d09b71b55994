/*
 * Declares a suspending rename of one video source, scoped by site and organization ids, with an
 * IOResult typed on ResponseError and Unit.
 */
package com.dortedex.companion.devices

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface VideoSourceNameUpdaterService {
    suspend fun updateVideoSourceName(
        videoSourceId: String,
        siteId: String,
        organizationId: String,
        newName: String,
    ): IOResult<ResponseError, Unit>
}
