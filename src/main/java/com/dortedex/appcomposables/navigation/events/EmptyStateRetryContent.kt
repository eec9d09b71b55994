/*
 * Adapts a refresh callback into a composable function object that draws the empty-state button
 * with the retry text and the given theme flag.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString

/**
 * Renders the retry button of the empty state.
 */
internal class EmptyStateRetryContent(
    private val onClickRefresh: () -> Unit,
    private val isDarkTheme: Boolean,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The lambda is remembered per onClickRefresh, so recompositions reuse one instance until
        // a different callback is passed.
        val onClick = remember(onClickRefresh) {
            { onClickRefresh() }
        }
        EmptyStateButton(
            onClickRefresh = onClick,
            buttonText = UiString.Resource(R.string.app_retry),
            isDarkTheme = isDarkTheme,
        )
    }
}
