/*
 * Shows the fragment's arm/disarm view each time the collected flow emits.
 */
package com.dortedex.companion.navigation.live

import kotlinx.coroutines.flow.FlowCollector

internal class ShowArmDisarmCollector(
    private val multiviewFragment: MultiviewFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        multiviewFragment.showArmDisarmView()
    }
}
