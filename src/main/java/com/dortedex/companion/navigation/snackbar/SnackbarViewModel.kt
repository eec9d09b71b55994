/*
 * Merges the snackbar states of all given providers and shows the winning one through a Compose
 * snackbar host. A collector in the view model scope turns each selected SnackbarData into a
 * showSnackbar call. Depending on the result, it then runs the button's click action or the
 * dismiss callback.
 */
package com.dortedex.companion.navigation.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * This view model wraps [SnackbarHostState].
 *
 * @param providers The providers of snackbar states.
 * The snackbar of the highest-priority visible state is shown.
 */
class SnackbarViewModel(private vararg val providers: SnackbarStateProvider) : ViewModel() {

    val snackbarHostState = SnackbarHostState()
    /**
     * combine emits only after every provider has emitted at least once. minByOrNull picks the
     * smallest priority, so HIGHEST wins, and with no visible state the result is null. Example:
     * Visible(LOW), Hidden and Visible(HIGH) yield the HIGH data.
     */
    private val state: Flow<SnackbarData?> =
        combine(providers.map { it.snackbarState }) { states ->
            states
                .filterIsInstance<SnackbarStateProvider.State.Visible>()
                .minByOrNull { it.priority }
                ?.data
        }

    init {
        viewModelScope.launch {
            // showSnackbar suspends until the snackbar closes, so the next value is handled only
            // after that. A null value shows nothing new and does not hide the current snackbar.
            state.collect { data ->
                if (data == null) return@collect

                // Strings are resolved with the application's resources, not an activity's.
                val resources = CompanionApplication.context.resources

                val (actionLabel, actionPerformed) = when (val action = data.action) {
                    null -> null to null
                    is SnackbarData.Action.LabelButton -> {
                        action.label.value(resources) to action.clickAction
                    }
                }

                when (
                    snackbarHostState.showSnackbar(
                        message = data.message.value(resources),
                        actionLabel = actionLabel,
                        withDismissAction = data.hasDismissIcon,
                        duration = data.duration
                    )
                ) {
                    SnackbarResult.ActionPerformed -> actionPerformed?.invoke()
                    // Dismissed covers both the dismiss icon and a timeout, so onDismiss runs in
                    // either case.
                    SnackbarResult.Dismissed -> data.onDismiss()
                    else -> Unit
                }
            }
        }
    }

}
