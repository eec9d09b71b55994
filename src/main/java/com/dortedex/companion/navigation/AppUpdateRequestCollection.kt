/*
 * A suspending task that collects the holder's update-request flow and hands each emission to an
 * AppUpdateRequestCollector bound to the activity. The collect call keeps suspending until the
 * flow completes or the coroutine is cancelled.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.appupdate.AppUpdateDataHolder

import kotlinx.coroutines.CoroutineScope

internal class AppUpdateRequestCollection(
    private val appUpdateDataHolder: AppUpdateDataHolder,
    private val activity: NavigationWrapperActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appUpdateDataHolder.appUpdateModalSheetStateProvider.isUpdateRequested
            .collect(AppUpdateRequestCollector(activity))
    }
}
