package com.dortedex.companion.badges

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.CompanionFolder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each current site to its folder, which may be null.
 */
class EdgeEventFolderFlow(
    private val source: Flow<CurrentSiteManager.CurrentSite>,
) : Flow<CompanionFolder?> {
    /**
     * Emits once per site, including null folders, so collectors must handle a missing folder.
     */
    override suspend fun collect(collector: FlowCollector<CompanionFolder?>) {
        source.collect {
            collector.emit(it.folder)
        }
    }
}
