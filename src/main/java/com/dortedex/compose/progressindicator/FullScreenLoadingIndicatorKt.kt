/*
 * Lays out a full-screen loading state as one vertically centred column: first the indicator slot,
 * then the headline and the text when they are given, then any extra content. The singleton object
 * supplies the default slot lambdas. A caller that passes nothing gets the plain spinner and an
 * empty trailing slot.
 */
package com.dortedex.compose.progressindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dortedex.compose.UiString

object `ComposableSingletons$FullScreenLoadingIndicatorKt` {
    // Indeterminate spinner with all default styling
    internal var spinnerIndicator: @Composable () -> Unit = { CircularProgressIndicator() }

    internal var emptyContent: @Composable () -> Unit = {}

    internal var emptyColumnContent: @Composable ColumnScope.() -> Unit = {}
}

/**
 * A spinner centred on the whole screen, with an optional headline and text under it.
 */
@Composable
fun FullScreenLoadingIndicator(
    modifier: Modifier = Modifier,
    headline: UiString? = null,
    text: UiString? = null,
    indicator: @Composable () -> Unit = `ComposableSingletons$FullScreenLoadingIndicatorKt`.spinnerIndicator,
    content: @Composable ColumnScope.() -> Unit = `ComposableSingletons$FullScreenLoadingIndicatorKt`.emptyColumnContent,
) {
    // The 16.dp gap goes only between children that are present, and CenterVertically keeps the
    // whole group centred. For example, a spinner plus a headline gives a single 16.dp gap.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        indicator()
        // A null headline or text adds no child, so no gap is reserved for it.
        headline?.let {
            Text(text = it.value(), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        }
        text?.let {
            Text(text = it.value(), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }
        // Extra content runs last, below the text, in the same ColumnScope.
        content()
    }
}
