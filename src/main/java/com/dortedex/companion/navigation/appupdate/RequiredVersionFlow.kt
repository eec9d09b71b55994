/*
 * A cold flow: each collect call collects the upstream string flow through a new
 * RequiredVersionCollector, emitting one parsed Version per string.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.data.Version
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequiredVersionFlow(
    private val upstream: Flow<String?>
) : Flow<Version> {
    override suspend fun collect(collector: FlowCollector<Version>) {
        upstream.collect(RequiredVersionCollector(collector))
    }
}
