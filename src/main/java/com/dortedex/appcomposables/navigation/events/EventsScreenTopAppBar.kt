/*
 * Shows the events screen's top app bar by passing the events title, scroll behavior and
 * installation icon to NavigationTopAppBar, with a TopAppBarMenu as its content. The menu's open
 * or closed state lives in the caller's MutableState, which this class reads and writes. The "mark
 * all as seen" action goes straight through to the caller.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.navigation.NavigationTopAppBar

/**
 * A Events screen top app bar, does nothing but invoke NavigationTopAppBar.
 *
 */
private class EventsScreenTopAppBar(
    val eventListScrollBehavior: TopAppBarScrollBehavior,
    val installationIconModel: InstallationIconModel,
    val installationOngoingIconClicked: () -> Unit,
    val viewState: ViewState<EventListViewModel.EmptyReason, Events>,
    val onMarkAllAsSeen: () -> Unit,
    val isMenuExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The menu only shows when viewState is ViewState.Success, and is hidden in any other
        // state. The onExpandedChange lambda is kept with remember, so the menu gets the same
        // instance on every recomposition. That lambda writes the new value back into
        // isMenuExpanded.
        NavigationTopAppBar(
            title = R.string.events_title,
            scrollBehavior = eventListScrollBehavior,
            installationIconModel = installationIconModel,
            installationOngoingIconClicked = installationOngoingIconClicked,
            content = {
                TopAppBarMenu(
                    visible = viewState is ViewState.Success,
                    isExpanded = isMenuExpanded.value,
                    onExpandedChange = remember { { isMenuExpanded.value = it } },
                    onMarkAllAsSeen = onMarkAllAsSeen,
                )
            }
        )
    }
}
