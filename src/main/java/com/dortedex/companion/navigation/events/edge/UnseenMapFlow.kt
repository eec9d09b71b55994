/*
 * Adapts an untyped upstream flow into a flow of string-to-boolean-list maps by collecting it
 * through an UnseenMapCollector that wraps the caller's collector.
 */
package com.dortedex.companion.navigation.events.edge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnseenMapFlow(
    private val upstream: Flow<Any?>,
) : Flow<HashMap<String, List<Boolean>>> {
    override suspend fun collect(collector: FlowCollector<HashMap<String, List<Boolean>>>) {
        upstream.collect(UnseenMapCollector(collector))
    }
}
