/*
 * Answers each update request from the flow by calling AppUpgradeResources.launchGooglePlay with
 * the held activity. The Unit value itself carries nothing.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.appupgrade.AppUpgradeResources

import kotlinx.coroutines.flow.FlowCollector

internal class AppUpdateRequestCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        AppUpgradeResources.launchGooglePlay(activity)
    }
}
