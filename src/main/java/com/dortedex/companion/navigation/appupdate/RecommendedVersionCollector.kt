/*
 * Turns each raw config string from upstream into a Version and passes it to the downstream
 * collector, one emission per upstream value.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.data.Version
import java.util.IllegalFormatException
import kotlinx.coroutines.flow.FlowCollector

class RecommendedVersionCollector(
    private val downstream: FlowCollector<Version>
) : FlowCollector<String?> {
    override suspend fun emit(version: String?) =
        downstream.emit(
            try {
                // A null string, or one that makes fromString throw IllegalFormatException,
                // becomes ZERO_VERSION instead of failing the flow; for example, an unset key
                // emits ZERO_VERSION.
                version?.let { Version.fromString(version) }
                    ?: Version.ZERO_VERSION
            } catch (_: IllegalFormatException) {
                Version.ZERO_VERSION
            }
        )
}
