/*
 * Bridges the VMS API video-source client to the companion's fetcher and name-updater interfaces.
 * Fetching maps each returned source field by field into the companion's VideoSource and keeps the
 * list order. An error is rewrapped with the same error value. Renaming builds a ResourceGroupArn
 * from the site and organization ids and returns the client's result as is, with no mapping.
 */
package com.dortedex.companion.vmsapi.videoSource

import com.dortedex.companion.devices.VideoSourceFetcherService
import com.dortedex.companion.devices.VideoSourceFetcherService.VideoSource
import com.dortedex.companion.devices.VideoSourceNameUpdaterService
import com.dortedex.companion.valueobject.resourcegroup.ResourceGroupArnLoader
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.videosources.api.VideoSourceService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VmsApiVideoSourceService(
    private val resourceGroupArnLoader: ResourceGroupArnLoader = ResourceGroupArnLoader(),
    private val vmsApiVideoSourceService: VideoSourceService = VideoSourceService(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoSourceFetcherService, VideoSourceNameUpdaterService {

    override suspend fun fetchVideoSourcesForSite(resourceGroupArn: ResourceGroupArn): IOResult<ResponseError, List<VideoSource>> {
        return when (val result = vmsApiVideoSourceService.getVideoSourcesForSite(resourceGroupArn)) {
            is IOResult.Error -> IOResult.Error(result.value)
            is IOResult.Success -> IOResult.Success(result.value.map {
                // An empty list from the client yields an empty success list rather than an error.
                VideoSource(it.id, it.deviceId, it.name, it.index)
            })
        }
    }

    override suspend fun updateVideoSourceName(videoSourceId: String, siteId: String, organizationId: String, newName: String): IOResult<ResponseError, Unit> {
        // Both success and error come straight from the client, and the Unit payload carries no
        // data.
        return vmsApiVideoSourceService.updateVideoSourceName(videoSourceId, ResourceGroupArn(siteId, organizationId), newName)
    }
}
