package com.dortedex.companion.video.streamprofile

import com.dortedex.companion.database.devices.StreamProfileData
import com.dortedex.lib.media.data.Resolution

/**
 * deviceModel is dropped; only name, source id and dimensions are stored.
 */
private fun List<StreamProfileFetcherService.StreamProfile>.toStreamProfileData(): List<StreamProfileData> =
    map { profile ->
        StreamProfileData(
            name = profile.name,
            videoSourceId = profile.videoSourceId,
            resolutionWidth = profile.resolutionWidth,
            resolutionHeight = profile.resolutionHeight,
        )
    }

/**
 * Width and height are wrapped into one Resolution; deviceModel is dropped.
 */
private fun List<StreamProfileFetcherService.StreamProfile>.toStreamProfiles(): List<StreamProfileRepository.StreamProfile> =
    map { profile ->
        StreamProfileRepository.StreamProfile(
            name = profile.name,
            videoSourceId = profile.videoSourceId,
            resolution = Resolution(
                width = profile.resolutionWidth,
                height = profile.resolutionHeight,
            ),
        )
    }
