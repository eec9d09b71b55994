package com.dortedex.companion.navigation.live

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.lib.multiview.ViewItemResource
import com.dortedex.lib.multiview.rearrange.RearrangeListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Listens for rearrangements of the Multiview and stores the new order in the database.
 *
 * @param videoSourceDataDao the DAO to interact with the database.
 * @param job the job of the scope in which the items will be stored.
 * @param dispatcher the dispatcher used when storing the items. By default, this will be [Dispatchers.IO].
 */
internal class MultiviewRearrangeListener(
    private val job: Job = Job(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance()
        .videoSourceDataDao(),
) : RearrangeListener, CoroutineScope {

    /**
     * The Job is a plain Job, so one failed launched write cancels it and later writes in this
     * scope never start.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    override fun onItemsRearranged(list: List<ViewItemResource>) {
        // Items that are not CompanionStreamViewResource are dropped; the rest keep their list
        // order, and an empty result is still stored.
        val newOrder = list
            .filterIsInstance<CompanionStreamViewResource>()
            .map { resource ->
                VideoSourceDataDao.VideoSourceIdentifier(resource.device.id, resource.device.videoSource)
            }
        // The write runs on the given dispatcher, so this method returns before the new order is
        // stored.
        launch(dispatcher) {
            videoSourceDataDao.updateSortOrderTransaction(newOrder)
        }
        // Logged on every call, even when no stream items were in the list.
        AnalyticsRearrange.logRearrange()
    }

}
