/*
 * Declares a single suspend entry point to fetch the latest events.
 */
package com.dortedex.appcomposables.navigation.events

interface EventListPullRefresher {
    suspend fun fetchLatest()
}
