/*
 * Defines the remote source of stream profiles for a video source, returning either a
 * ResponseError or a profile list whose entries carry raw width, height and an optional device
 * model.
 */
package com.dortedex.companion.video.streamprofile

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface StreamProfileFetcherService {
    suspend fun fetchStreamProfilesForVideoSource(
        videoSourceId: String,
        siteId: String,
        organizationId: String
    ): IOResult<ResponseError, List<StreamProfile>>

    data class StreamProfile(
        val name: String,
        val deviceModel: String?,
        val videoSourceId: String,
        val resolutionWidth: Int,
        val resolutionHeight: Int,
    )
}
