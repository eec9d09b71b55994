/*
 * Turns each emitted last-entered string into a FolderAndLastEntered value for one fixed folder's
 * site, parsing it with UtcTimestamp.create. Every upstream value, null included, yields exactly
 * one emission; null or unparsable strings give a null timestamp instead of being dropped.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.domain.node.Node
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes the last-entered [String] to a corresponding [UtcTimestamp]
 * and pairs it with the site of [folder]. Unparsable values become null.
 */
class EdgeEventFolderLastEnteredFlow(
    private val source: Flow<String?>,
    private val folder: CompanionFolder,
) : Flow<EventsBadgeModel.FolderAndLastEntered> {
    override suspend fun collect(collector: FlowCollector<EventsBadgeModel.FolderAndLastEntered>) {
        source.collect {
            // A null source string skips parsing entirely, so lastEvent is also null.
            val lastEvent = it?.let {
                when (val lastEventTimestamp = UtcTimestamp.create(it)) {
                    is ParseResult.Error -> null
                    is ParseResult.Success -> lastEventTimestamp.value
                }
            }

            // The site node is rebuilt from folder on every emission; only the timestamp varies
            // between emissions.
            val folderAndLastEntered = EventsBadgeModel.FolderAndLastEntered(
                Node.Site(folder.id, folder.organizationId),
                lastEvent,
            )
            collector.emit(folderAndLastEntered)
        }
    }
}
