package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.Composable

/**
 * A date separator between items on list, does nothing but invoke content lambda.
 *
 */
private class DateSeparatorContent(val title: @Composable () -> Unit) {
    /**
     * Renders only the title lambda; adds no layout or spacing.
     */
    @Composable
    operator fun invoke() = title()
}
