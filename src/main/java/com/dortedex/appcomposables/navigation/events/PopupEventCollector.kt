/*
 * Turns each popup event from EventListViewModel into its string resource and shows it as a short
 * snackbar.
 */
package com.dortedex.appcomposables.navigation.events

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.dortedex.appcomposables.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector popup events to SnackbarHostState
 *
 */
internal class PopupEventCollector<T>(
    val snackbarHostState: SnackbarHostState,
    val context: Context
) : FlowCollector<EventListViewModel.PopupEvent> {
    override suspend fun emit(value: EventListViewModel.PopupEvent) {
        // showSnackbar suspends until the snackbar is dismissed or times out. Because of that,
        // emit does not return before then, and the collected flow delivers the next event only
        // after the current one is gone.
        snackbarHostState.showSnackbar(
            message = context.getString(
                when (value) {
                    EventListViewModel.PopupEvent.AppendFailed -> {
                        R.string.events_append_failure
                    }

                    EventListViewModel.PopupEvent.RefreshFailed -> {
                        R.string.events_refresh_failure
                    }
                }
            ),
            duration = SnackbarDuration.Short
        )
    }
}
