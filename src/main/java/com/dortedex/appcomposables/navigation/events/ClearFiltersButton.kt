/*
 * Shows the clear-filters label on an empty-state button, forwarding clicks and the theme flag.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString

@Composable
private fun ClearFiltersButton(
    onClearFiltersClick: () -> Unit,
    isDarkTheme: Boolean
) {
    // The forwarding lambda is remembered keyed on the callback, and is reused until the callback
    // changes.
    EmptyStateButton(
        remember(onClearFiltersClick) { { onClearFiltersClick() } },
        UiString.Resource(
            R.string.events_button_label_clear_filters,
        ),
        isDarkTheme
    )
}
