package com.dortedex.companion.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationWrapperActivityOnCreate21(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {
    /**
     * Each emitted Unit opens application settings; the value carries nothing.
     */
    override suspend fun emit(value: Unit) {
        activity.startApplicationSettings()
    }
}
