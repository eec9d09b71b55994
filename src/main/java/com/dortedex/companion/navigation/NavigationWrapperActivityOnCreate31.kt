package com.dortedex.companion.navigation

import kotlinx.coroutines.CoroutineScope

internal class NavigationWrapperActivityOnCreate31(
    private val activity: NavigationWrapperActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the sign-in state is collected, passing each state to the prompt
        // collector.
        activity.offlineModeDataHolder.offlineSignInClient.state.collect(
            NavigationWrapperActivityOnCreate311(activity)
        )
    }
}
