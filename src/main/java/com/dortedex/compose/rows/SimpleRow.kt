/*
 * Lays out a single horizontal row made of an optional leading slot, a text slot and an optional
 * trailing slot, all centred vertically. Only the text slot gets a default text style. A preview
 * renders an icon, a centred title and a trailing label on the theme background.
 */
package com.dortedex.compose.rows

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

/**
 * The three slots are drawn left to right in the order leading, text, trailing. Both optional
 * slots default to empty lambdas, so with only text given the row holds just the text. Extra space
 * is placed by horizontalArrangement, which defaults to Start.
 */
@Composable
fun SimpleRow(
    modifier: Modifier = Modifier,
    leadingContent: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    text: @Composable RowScope.() -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.CenterVertically) {
        leadingContent()
        // The bodyMedium style wraps only the text slot. A Text in the leading or trailing slot
        // keeps whatever style surrounds the row.
        ProvideTextStyle(MaterialTheme.typography.bodyMedium) {
            text()
        }
        trailingContent()
    }
}

@Preview
@Composable
private fun PreviewSimpleRow() {
    MaterialTheme {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Arrangement.Center together with fillMaxWidth groups all three children in the
            // middle of the full-width row.
            SimpleRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                leadingContent = {
                    Icon(Icons.Default.BrokenImage, null)
                },
                trailingContent = {
                    Text("Test")
                }
            ) {
                // An explicit style argument replaces the bodyMedium style provided by SimpleRow,
                // so this title renders as titleSmall. The trailing Text, which has no style
                // argument, keeps the ambient style.
                Text(
                    "Test",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}
