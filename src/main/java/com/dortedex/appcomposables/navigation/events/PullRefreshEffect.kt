package com.dortedex.appcomposables.navigation.events

import androidx.compose.material3.pulltorefresh.PullToRefreshState

/**
 * Calls the given handler when the pull-to-refresh state is refreshing.
 */
internal fun onPullRefreshEffect(
    pullRefreshState: PullToRefreshState,
    onPullRefresh: () -> Unit,
) {
    // Each call made while refreshing invokes the handler again.
    if (pullRefreshState.isRefreshing) {
        onPullRefresh()
    }
}
