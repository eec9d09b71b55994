/*
 * Writes into loadingTime the milliseconds spent in the Loading state, refreshed every five
 * seconds, or null for any other state. transformLatest cancels the running ticker when a new view
 * state arrives, so ticks never carry over between states.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel.EmptyReason

import java.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Tracks how long the current list state has been in [ViewState.Loading],
 * updated every five seconds; null when not loading.
 */
internal suspend fun trackLoadingTime(
    viewState: ViewState<EmptyReason, Events>,
    loadingTime: MutableState<Long?>,
) {
    snapshotFlow { viewState }
        .transformLatest { view ->
            if (view is ViewState.Loading) {
                // Elapsed time counts from the moment Loading is seen here, so the values are
                // about 0, then about 5000, then about 10000 ms.
                val startTime = System.currentTimeMillis()
                emitAll(
                    flow {
                        // The loop ends only when a newer state or the collecting coroutine
                        // cancels it.
                        while (true) {
                            emit(System.currentTimeMillis() - startTime)
                            delay(Duration.ofSeconds(5).toMillis())
                        }
                    },
                )
            } else {
                emitAll(flowOf<Long?>(null))
            }
        }.collect { loadingTime.value = it }
}
