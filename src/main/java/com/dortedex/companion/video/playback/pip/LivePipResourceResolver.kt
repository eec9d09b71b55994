/*
 * Turns a device id and video source index into a stream of picture-in-picture states. It watches
 * the device, folder and video source rows in the database and combines them into a loading state.
 * Once all three ids are known, it asks the stream profile repository for profiles. The profile
 * list is paired with the video quality to emit either the matching profile's resolution or an
 * error. refreshStreamProfiles reads the same loading state to trigger a new fetch.
 */
package com.dortedex.companion.video.playback.pip

import androidx.lifecycle.asFlow
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.video.streamprofile.StreamProfileRepository
import com.dortedex.lib.media.data.Resolution
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The DAO defaults are taken from companionDatabase, so passing a different database also changes
 * them unless they are given explicitly.
 */
class LivePipResourceResolver @JvmOverloads constructor(
    val deviceId: String,
    val videoSourceIndex: Int,
    private val companionDatabase: CompanionDatabase = CompanionDatabase.getInstance(),
    private val streamProfileRepository: StreamProfileRepository = StreamProfileRepository(),
    videoSourceDataDao: VideoSourceDataDao = companionDatabase.videoSourceDataDao(),
    deviceDataDao: DeviceDataDao = companionDatabase.deviceDataDao(),
    folderDataDao: FolderDataDao = companionDatabase.folderDataDao()
) {
    /**
     * pipResource only ever emits Success or Error.ResolutionUnavailable; the Loading variants are
     * used internally by loadingState and resourceData.
     */
    sealed interface LivePipResource {
        data class Success(val resolution: Resolution) : LivePipResource

        sealed interface Loading : LivePipResource {
            data class Ready(
                val videoSourceId: String,
                val siteId: String,
                val organizationId: String,
            ) : Loading
            object InProgress : Loading
        }

        sealed interface Error : LivePipResource {
            object ResolutionUnavailable : Error
        }
    }

    val pipResource: Flow<LivePipResource>

    sealed interface VideoQuality {
        object Low : VideoQuality
    }

    /**
     * Currently, video quality is fixed.
     */
    private val videoQuality: MutableStateFlow<VideoQuality> = MutableStateFlow(VideoQuality.Low)

    private val deviceData = deviceDataDao.getDeviceAsFlow(deviceId)

    /**
     * Null when the device row is null, has no folderId, or no folder in the list has that id.
     */
    private val folderData = combine(
        folderDataDao.getAll().asFlow(),
        deviceData
    ) { folders, device ->
        device?.folderId?.let { folderId ->
            folders?.firstOrNull { it.id == folderId }
        }
    }

    /**
     * Picks the first source whose videoSource equals videoSourceIndex, or null if the device has
     * none matching.
     */
    private val videoSourceData: Flow<VideoSourceData?> =
        videoSourceDataDao.getVideoSourcesForDevice(deviceId).asFlow().map { sources ->
            sources.firstOrNull { it.videoSource == videoSourceIndex }
        }

    /**
     * Loading state describes what data is available.
     * As soon as data is ready, stream profiles are requested.
     */
    private val loadingState: Flow<LivePipResource.Loading> =
        combine(folderData, videoSourceData) { folder, videoSource ->
            val videoSourceId = videoSource?.id
            // The folder's id is used as the site id, and the folder's organizationId as the
            // organization.
            val siteId = folder?.id
            val organizationId = folder?.organizationId

            // All three must be present; for example, a folder found but no matching video source
            // still yields InProgress.
            if (videoSourceId != null && siteId != null && organizationId != null) {
                LivePipResource.Loading.Ready(videoSourceId, siteId, organizationId)
            } else {
                LivePipResource.Loading.InProgress
            }
        }.distinctUntilChanged()
    /**
     * Because loadingState is deduplicated, flatMapLatest starts a new profile request only when
     * the ids change, cancelling collection of the previous one.
     */
    private val resourceData: Flow<NetworkResource<List<StreamProfileRepository.StreamProfile>?>> =
        loadingState.flatMapLatest { loadingState ->
            when (loadingState) {
                is LivePipResource.Loading.Ready -> {
                    streamProfileRepository.getStreamProfiles(
                        videoSourceId = loadingState.videoSourceId,
                        siteId = loadingState.siteId,
                        organizationId = loadingState.organizationId
                    )
                }

                LivePipResource.Loading.InProgress -> {
                    // A Loading resource with null data has no profiles, so pipResource emits
                    // ResolutionUnavailable while the ids are still incomplete.
                    flowOf(NetworkResource.Loading(null))
                }
            }
        }

    init {
        pipResource = combine(resourceData, videoQuality) { resource, videoQuality ->
            val profile = resource.data?.getStreamProfile(videoQuality)
            // profile is null when the resource carries no data (loading or failed) or when no
            // profile matches the quality.
            if (profile != null) {
                LivePipResource.Success(profile.resolution)
            } else {
                LivePipResource.Error.ResolutionUnavailable
            }
        }
    }

    /**
     * If, at the moment of calling, the loading state is Ready,
     * this operation will fetch updated profiles.
     */
    suspend fun refreshStreamProfiles() {
        // firstOrNull collects loadingState afresh until its first value; if that value is
        // InProgress, nothing is fetched.
        val resource = loadingState.firstOrNull() as? LivePipResource.Loading.Ready
        resource?.let { resourceData ->
            streamProfileRepository.fetchStreamProfiles(
                resourceData.videoSourceId,
                resourceData.siteId,
                resourceData.organizationId
            )
        }
    }

    private fun List<StreamProfileRepository.StreamProfile>.getStreamProfile(
        videoQuality: VideoQuality
    ) = when (videoQuality) {
        VideoQuality.Low -> {
            // Matches by name prefix, and the first matching profile in list order wins.
            firstOrNull { it.name.startsWith(StreamingResources.StreamProfileName.LOW.profileName) }
        }
    }
}
