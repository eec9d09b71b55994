/*
 * Declares a suspending fetch of one site's video sources, with the result held in an IOResult
 * typed on ResponseError and a list of source records.
 */
package com.dortedex.companion.devices

import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface VideoSourceFetcherService {
    suspend fun fetchVideoSourcesForSite(resourceGroupArn: ResourceGroupArn): IOResult<ResponseError, List<VideoSource>>

    data class VideoSource(
        val id: String,
        val deviceId: String,
        val name: String,
        val index: Int,
    )
}
