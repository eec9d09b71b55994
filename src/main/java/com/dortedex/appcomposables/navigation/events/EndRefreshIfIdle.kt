/*
 * Ends the pull-to-refresh indicator once loading has stopped; while still refreshing, it leaves
 * the state untouched.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@OptIn(ExperimentalMaterial3Api::class)
private fun endRefreshIfIdle(isRefreshing: Boolean, pullRefreshState: PullToRefreshState) {
    if (!isRefreshing) {
        pullRefreshState.endRefresh()
    }
}
