package com.dortedex.appcomposables.navigation.events

import android.content.Context
import androidx.compose.material3.SnackbarHostState

/**
 * Work as a coroutine function collecting popup events and displaying them using SnackbarHostState.
 *
 */
internal suspend fun collectPopupEvents(
    viewModel: EventListViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    // Suspends as long as eventPublisher emits; cancelling the calling coroutine stops the
    // snackbars.
    viewModel.eventPublisher.collect(
        PopupEventCollector<Any?>(
            snackbarHostState,
            context
        )
    )
}
