/*
 * Wraps a downstream collector and turns each list of feed event rows into a map from event id to
 * their seen flags before passing it on.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.companion.database.events.FeedEventExtrasData
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.FlowCollector

internal class EventGroupingCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<List<FeedEventExtrasData>> {
    override suspend fun emit(value: List<FeedEventExtrasData>) {
        val start = System.currentTimeMillis()
        // Groups the seen flags of the events by event id
        val grouped = value.groupTo(HashMap()) { item -> item.id } { it.seen == 1 }

        AxisLog.v("Done grouping, took: ${System.currentTimeMillis() - start}ms")
        collector.emit(grouped as T)
    }
}
