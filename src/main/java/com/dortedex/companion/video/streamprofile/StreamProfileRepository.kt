/*
 * Fetches stream profiles for a video source, logs one analytics event per fetch, stores results
 * through StreamProfileDataDao and maps stored rows into StreamProfile values holding a
 * Resolution. fetchStreamProfiles is a one-shot call that returns the mapped fetch result.
 * getStreamProfiles is a Flow that serves cached rows when any exist, and otherwise fetches,
 * stores and then observes the cache. Database writes run on ioDispatcher, and the default
 * dependencies come from shared instances that the constructor lets callers replace.
 */
package com.dortedex.companion.video.streamprofile

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.StreamProfileDataDao
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.data.Resolution
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.dortedex.companion.database.devices.StreamProfileData

class StreamProfileRepository(
    private val streamProfileDataDao: StreamProfileDataDao = CompanionDatabase.getInstance()
        .streamProfileDataDao(),
    private val streamProfileFetcherService: StreamProfileFetcherService = ServiceFactory
        .getStreamProfileFetcherService(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Profile shape exposed by the repository: the device model is dropped and width and height
     * are wrapped in a Resolution.
     */
    data class StreamProfile(
        val name: String,
        val videoSourceId: String,
        val resolution: Resolution
    )

    /**
     * Wraps a ResponseError so it can be thrown as an exception.
     */
    class StreamProfileResponseException(
        val error: ResponseError
    ) : Exception()

    /**
     * On failure the service error is passed on; on success the raw profiles are written to the
     * cache before the mapped list is returned.
     */
    suspend fun fetchStreamProfiles(
        videoSourceId: String,
        siteId: String,
        organizationId: String
    ): IOResult<ResponseError, List<StreamProfile>> {
        val result = streamProfileFetcherService
            .fetchStreamProfilesForVideoSource(videoSourceId, siteId, organizationId)
        analyticsManager.logEvent(
            when (result) {
                is IOResult.Error -> FetchStreamProfileInPlaybackEvent.error(error = result.value)
                is IOResult.Success -> {
                    // A random entry supplies the logged resolution and model, so repeated fetches
                    // of the same list can log different values. An empty list is logged as an
                    // error even though the returned result stays a Success.
                    result.value.randomOrNull()?.let {
                        FetchStreamProfileInPlaybackEvent.success(
                            width = it.resolutionWidth,
                            height = it.resolutionHeight,
                            deviceModel = it.deviceModel
                        )
                    } ?: FetchStreamProfileInPlaybackEvent.error(
                        error = ResponseError.DeveloperMessage("No stream profiles set on the video source")
                    )
                }
            }
        )
        return when (result) {
            is IOResult.Error -> {
                AxisLog.e("Failed to fetch stream profiles for video source with id: $videoSourceId")
                // A new Error is built because the success type here differs from the service's
                // result type.
                IOResult.Error(result.value)
            }

            is IOResult.Success -> {
                withContext(ioDispatcher) {
                    // The insert runs on ioDispatcher so the database write stays off the caller's
                    // dispatcher.
                    streamProfileDataDao.insert(result.value.toStreamProfileData())
                    AxisLog.d("Stream profiles updated for videoSource with id: $videoSourceId")
                }
                // The returned list is mapped from the service response, not read back from the
                // database.
                IOResult.Success(result.value.toStreamProfiles())
            }
        }
    }

    // Cached profiles are served as-is; otherwise they are fetched, stored and then observed from the cache.
    fun getStreamProfiles(
        videoSourceId: String,
        siteId: String,
        organizationId: String
    ): Flow<NetworkResource<List<StreamProfile>?>> = flow {
        // The first emission is Loading with null data, sent before the cache is read.
        emit(NetworkResource.Loading(null))
        // first() takes one snapshot of the cache only to decide whether a network fetch is
        // needed.
        val initiallyCachedProfiles = streamProfilesFlow(videoSourceId).first()
        if (initiallyCachedProfiles.isNotEmpty()) {
            // With cached rows present, no request is made and every list the DAO flow emits is
            // wrapped in Success.
            emitAll(streamProfilesFlow(videoSourceId).map { NetworkResource.Success(it) })
            return@flow
        }
        // This second Loading carries the empty cached list, which sets it apart from the initial
        // null Loading.
        emit(NetworkResource.Loading(data = initiallyCachedProfiles))
        // Every branch, including the catch, yields a flow over the cache, so each outcome ends by
        // observing the DAO, and errors carry whatever rows the cache holds.
        val output = try {
            val result = streamProfileFetcherService
                .fetchStreamProfilesForVideoSource(videoSourceId, siteId, organizationId)
            analyticsManager.logEvent(
                when (result) {
                    is IOResult.Error -> FetchStreamProfileInPlaybackEvent.error(error = result.value)
                    is IOResult.Success -> {
                        result.value.randomOrNull()?.let {
                            FetchStreamProfileInPlaybackEvent.success(
                                width = it.resolutionWidth,
                                height = it.resolutionHeight,
                                deviceModel = it.deviceModel
                            )
                        } ?: FetchStreamProfileInPlaybackEvent.error(
                            error = ResponseError.DeveloperMessage("No stream profiles set on the video source")
                        )
                    }
                }
            )
            when (result) {
                is IOResult.Error -> {
                    val error = result.value
                    AxisLog.e("Failed to fetch stream profiles for videoSource with id $videoSourceId due to $error")
                    streamProfilesFlow(videoSourceId)
                        .map { NetworkResource.Error(error, it) }
                }

                is IOResult.Success -> {
                    withContext(ioDispatcher) {
                        streamProfileDataDao.insert(result.value.toStreamProfileData())
                    }
                    streamProfilesFlow(videoSourceId)
                        .map { NetworkResource.Success(it) }
                }
            }
        } catch (exception: Throwable) {
            // Anything thrown by the fetch, the logging or the insert becomes a ResponseError
            // built from the exception message and is handled like a service error.
            val error = ResponseError.from(exception.message)
            AxisLog.e("Failed to fetch stream profiles for videoSource with id $videoSourceId due to ${error}")
            streamProfilesFlow(videoSourceId)
                .map { NetworkResource.Error(error, it) }
        }
        // emitAll sits outside the try, so failures while collecting the cache flow are not caught
        // by the handler above.
        emitAll(output)
    }

    /**
     * Maps each list from the DAO into repository profiles; for example, a row with width 1280 and
     * height 720 becomes Resolution(1280, 720).
     */
    private fun streamProfilesFlow(
        videoSourceId: String
    ): Flow<List<StreamProfile>> =
        streamProfileDataDao.getStreamProfiles(videoSourceId).map {
            it.map { data ->
                StreamProfile(
                    data.name,
                    data.videoSourceId,
                    Resolution(data.resolutionWidth, data.resolutionHeight)
                )
            }
        }
}

/**
 * The device model is not copied, so profiles read back from the cache have no model.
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
 * Direct mapping used by fetchStreamProfiles to return the fetched profiles without a database
 * read.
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
