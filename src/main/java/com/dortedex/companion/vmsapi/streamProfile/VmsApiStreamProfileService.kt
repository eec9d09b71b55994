/*
 * Adapts the VMS API stream-profile client to the companion's StreamProfileFetcherService. It
 * builds a ResourceGroupArn from the site and organization ids and asks the client for the video
 * source's profiles. Each returned profile is then mapped into the companion's StreamProfile, and
 * an error is rewrapped with the same error value.
 */
package com.dortedex.companion.vmsapi.streamProfile

import com.dortedex.companion.video.streamprofile.StreamProfileFetcherService
import com.dortedex.companion.video.streamprofile.StreamProfileFetcherService.StreamProfile
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.streamprofiles.api.StreamProfileService

class VmsApiStreamProfileService(
    private val vmsApiStreamProfileService: com.dortedex.vmsapi.streamprofiles.api.StreamProfileService = com.dortedex.vmsapi.streamprofiles.api.StreamProfileService()
) : StreamProfileFetcherService {
    override suspend fun fetchStreamProfilesForVideoSource(
        videoSourceId: String,
        siteId: String,
        organizationId: String
    ): IOResult<ResponseError, List<StreamProfile>> {
        // The site id serves as the resource group id and is paired with the organization id.
        val resourceGroupArn = ResourceGroupArn(resourceGroupId = siteId, organisationId = organizationId)
        return when (val streams = vmsApiStreamProfileService.getStreamProfilesForVideoSource(videoSourceId, resourceGroupArn)
        ) {
            is IOResult.Error -> IOResult.Error(streams.value)
            is IOResult.Success -> {
                IOResult.Success(
                    streams.value.map {
                        // The arguments are positional, and the nested resolution is flattened
                        // into separate width and height values.
                        StreamProfile(
                            it.name,
                            it.deviceModel,
                            it.videoSourceId,
                            it.resolution.width,
                            it.resolution.height,
                        )
                    }
                )
            }
        }
    }
}
