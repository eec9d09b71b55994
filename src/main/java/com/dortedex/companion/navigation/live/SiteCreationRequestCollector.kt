/*
 * Passes each Unit emitted by the collected flow to the fragment's site creation request listener.
 */
package com.dortedex.companion.navigation.live

import kotlinx.coroutines.flow.FlowCollector

internal class SiteCreationRequestCollector(
    private val multiviewFragment: MultiviewFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        multiviewFragment.siteCreationRequestListener.onChanged(value)
    }
}
