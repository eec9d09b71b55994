/*
 * Merges a new span of event timestamps for a folder into the spans already stored for it, so that
 * overlapping ranges end up as one stored span. storeTimeSpan takes one snapshot of the folder's
 * spans and uses the two contains helpers to pick a case. It writes the new or merged span through
 * the DAO on the IO dispatcher and returns the case as a SaveTimeSpanResult. After a write it logs
 * analytics events, including a summary read back from the DAO. getEarliestDateForNextQuery reads
 * the same spans to find where the known range holding a timestamp begins.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.database.AxisConnectDatabase
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.connectswaggerapi.database.events.EventTimeSpanDao
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime

class GapHandler(
    private val timeSpanDao: EventTimeSpanDao = AxisConnectDatabase.getInstance().eventTimeSpanDao(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Outcome of storeTimeSpan: Subset means nothing was written, Disjoint means the span was
     * stored unchanged, and Intersection carries the merged span that was stored.
     */
    sealed interface SaveTimeSpanResult {
        data object Disjoint : SaveTimeSpanResult
        data class Intersection(val resultingTimeSpan: EventTimeSpan) : SaveTimeSpanResult
        data object Subset : SaveTimeSpanResult
    }

    suspend fun storeTimeSpan(folderId: String, timeSpan: EventTimeSpan): SaveTimeSpanResult {
        // Only the flow's first emission is used, so all the cases below work on this one snapshot
        // of the folder's spans.
        val knownTimeSpans = timeSpanDao.getTimeSpansForFolder(folderId).first()

        val containsEarliest = knownTimeSpans.any { it contains timeSpan.earliestTimestamp }
        val containsLatest = knownTimeSpans.any { it contains timeSpan.latestTimestamp }
        val result = when {
            // Checked first: if a single known span holds both ends, the new data adds nothing and
            // no write happens.
            knownTimeSpans.any { it contains timeSpan } -> SaveTimeSpanResult.Subset
            knownTimeSpans.any { timeSpan contains it } -> {
                // The new time span swallows known ones and is widened to any known span it partly overlaps
                val resultingTimeSpan = timeSpan.copy(
                    earliestTimestamp = knownTimeSpans.firstOrNull { it contains timeSpan.earliestTimestamp }?.earliestTimestamp
                        ?: timeSpan.earliestTimestamp,
                    latestTimestamp = knownTimeSpans.firstOrNull { it contains timeSpan.latestTimestamp }?.latestTimestamp
                        ?: timeSpan.latestTimestamp
                )
                withContext(ioDispatcher) {
                    timeSpanDao.replaceTimeSpans(
                        knownTimeSpans.filter { resultingTimeSpan contains it }.toTypedArray(),
                        resultingTimeSpan
                    )
                }
                // For example, with known [5,12] and [20,25] and new [10,30], the start 10 lies in
                // [5,12] and widens to 5, while 30 lies in no span. This gives [5,30], which
                // replaces both known spans and keeps the new span's id.
                SaveTimeSpanResult.Intersection(resultingTimeSpan)
            }
            // Reached only when no known span lies inside the new one and neither endpoint falls
            // in a known span, so the new span overlaps no stored span.
            !containsEarliest && !containsLatest -> {
                // Disjoint
                val resultingTimeSpan = timeSpan
                withContext(ioDispatcher) {
                    timeSpanDao.insert(listOf(resultingTimeSpan))
                }
                SaveTimeSpanResult.Disjoint
            }
            // Each end lies in a known span but not the same one, since that case already returned
            // Subset. The two spans and the gap between them are joined under the earlier span's
            // id.
            containsEarliest && containsLatest -> {
                // intersection on both sides
                // Bridge to bring them together
                val earliestBridge = knownTimeSpans.first {
                    it contains timeSpan.earliestTimestamp
                }
                val latestBridge = knownTimeSpans.first {
                    it contains timeSpan.latestTimestamp
                }
                val resultingTimeSpan = EventTimeSpan(
                    id = earliestBridge.id,
                    folderId = folderId,
                    earliestTimestamp = earliestBridge.earliestTimestamp,
                    latestTimestamp = latestBridge.latestTimestamp
                )
                withContext(ioDispatcher) {
                    timeSpanDao.replaceTimeSpans(arrayOf(earliestBridge, latestBridge), resultingTimeSpan)
                }
                SaveTimeSpanResult.Intersection(resultingTimeSpan)
            }
            containsEarliest -> {
                // Bridge earlier range to current
                val earliestBridge = knownTimeSpans.first {
                    it contains timeSpan.earliestTimestamp
                }
                // For example, known [10,20] and new [15,30] give [10,30], stored with the known
                // span's id.
                val resultingTimeSpan = earliestBridge.copy(latestTimestamp = timeSpan.latestTimestamp)
                withContext(ioDispatcher) {
                    timeSpanDao.insert(listOf(resultingTimeSpan))
                }
                SaveTimeSpanResult.Intersection(resultingTimeSpan)
            }
            else -> {
                // Bridge latest range to current
                val latestBridge = knownTimeSpans.first {
                    it contains timeSpan.latestTimestamp
                }
                // For example, known [10,20] and new [5,15] give [5,20], stored with the known
                // span's id.
                val resultingTimeSpan = latestBridge.copy(earliestTimestamp = timeSpan.earliestTimestamp)
                withContext(ioDispatcher) {
                    timeSpanDao.insert(listOf(resultingTimeSpan))
                }
                SaveTimeSpanResult.Intersection(resultingTimeSpan)
            }
        }
        // Events are logged only after a write, and the summary reads the spans again, so it
        // includes the span just stored.
        if (result is SaveTimeSpanResult.Intersection || result == SaveTimeSpanResult.Disjoint) {
            analyticsManager.logEvent(
                StoreTimeSpanEvent.get(timeSpan)
            )
            logTimeSpansToTelemetry(folderId)
        } else if (result == SaveTimeSpanResult.Subset) {
            // do not report as this is a subset of known data and what we know is not gain in info
        }
        return result
    }

    /**
     * Looks up the known time span of the folder that contains [dateTime].
     *
     * @param folderId the key of the folder to query
     * @param dateTime the timestamp of the last access.
     * @return The earliest timestamp of the known time span containing [dateTime],
     *   or null if no known time span contains it.
     */
    suspend fun getEarliestDateForNextQuery(folderId: String, dateTime: OffsetDateTime): OffsetDateTime? {
        val knownTimeSpans = timeSpanDao.getTimeSpansForFolder(folderId).first()
        return knownTimeSpans.firstOrNull { it contains dateTime }?.earliestTimestamp
    }

    internal suspend fun logTimeSpansToTelemetry(folderId: String) {
        analyticsManager.logEvent(
            TimeSpanSummaryEvent.get(timeSpanDao.getTimeSpansForFolder(folderId).first())
        )
    }

    /**
     * Both bounds are inclusive, so a span contains an equal span, and storing the same span twice
     * returns Subset.
     */
    private infix fun EventTimeSpan.contains(timeSpan: EventTimeSpan) =
        timeSpan.earliestTimestamp in this.earliestTimestamp..this.latestTimestamp
            && timeSpan.latestTimestamp in this.earliestTimestamp..this.latestTimestamp

    /**
     * Inclusive at both ends: a span [10,20] contains both 10 and 20.
     */
    private infix fun EventTimeSpan.contains(timeStamp: OffsetDateTime) =
        timeStamp <= this.latestTimestamp && timeStamp >= this.earliestTimestamp
}
