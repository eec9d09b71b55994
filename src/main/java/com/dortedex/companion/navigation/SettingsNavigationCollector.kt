/*
 * Each time the navigation flow emits, calls startApplicationSettings on the activity and ignores
 * the Unit value.
 */
package com.dortedex.companion.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsNavigationCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.startApplicationSettings()
    }
}
