/*
 * A suspending task that collects the offline sign-in client's state flow through the activity's
 * holder and passes each state to an OfflinePasswordPromptCollector. It runs until the flow ends
 * or the coroutine is cancelled.
 */
package com.dortedex.companion.navigation

import kotlinx.coroutines.CoroutineScope

internal class OfflinePasswordPromptCollection(
    private val activity: NavigationWrapperActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.offlineModeDataHolder.offlineSignInClient.state.collect(
            OfflinePasswordPromptCollector(activity)
        )
    }
}
