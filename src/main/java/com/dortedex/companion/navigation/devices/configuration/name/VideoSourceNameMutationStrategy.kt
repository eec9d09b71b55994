/*
 * Renames a video source on the server through the updater service and, only when that call
 * succeeds, writes the same name to the local video source table. The local write runs on the
 * injected IO dispatcher. The service result is returned unchanged, so callers see any error while
 * local data stays as it was.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.devices.VideoSourceNameUpdaterService
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationStrategy
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoSourceNameMutationStrategy constructor(
        private val videoSourceId: String,
        private val siteId: String,
        private val organizationId: String,
        private val videoSourceUpdaterService: VideoSourceNameUpdaterService = ServiceFactory.getVideoSourceNameUpdaterService(),
        private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NameMutationStrategy {

    override suspend fun execute(name: String): IOResult<ResponseError, Unit> {
        AxisLog.d("Updating name for video source id $videoSourceId to $name")
        val result = videoSourceUpdaterService.updateVideoSourceName(videoSourceId, siteId, organizationId, name)
        // The database is written only after a Success, so a rejected rename leaves the stored
        // name unchanged.
        if (result is IOResult.Success) {
            withContext(ioDispatcher) {
                videoSourceDataDao.updateName(videoSourceId, name)
            }
        }
        // The server result is passed back as it is, including any ResponseError.
        return result
    }
}
