/*
 * Shows each UiString emitted by a flow as a short snackbar, resolving the text against resources
 * when it is emitted.
 */
package com.dortedex.appcomposables.usersettings.invites

import android.content.res.Resources

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import com.dortedex.compose.UiString

import kotlinx.coroutines.flow.FlowCollector

/**
 * Action for collecting strings and showing them in a snackbar.
 */
internal class InvitationsScreenSnackbarCollector(
    private val resources: Resources,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<UiString> {

    /**
     * showSnackbar suspends until the snackbar goes away, so later messages wait and are shown one
     * after another.
     */
    override suspend fun emit(value: UiString) {
        snackbarHostState.showSnackbar(
            message = value.value(resources),
            duration = SnackbarDuration.Short,
        )
    }
}
