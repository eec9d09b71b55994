/*
 * Opens the layout selector fragment on the multiview fragment each time the collected flow emits
 * a Unit.
 */
package com.dortedex.companion.navigation.live

import kotlinx.coroutines.flow.FlowCollector

internal class ShowLayoutSelectorCollector(
    private val multiviewFragment: MultiviewFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        multiviewFragment.showLayoutSelectorFragment()
    }
}
