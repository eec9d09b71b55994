/*
 * SettingsRow builds a tappable settings entry by making the caller's modifier clickable and
 * padding it, then handing it to SimpleRow with the leading and trailing content and a text
 * column. The column holds a header and, when a description is given, a second line in a muted
 * color. The click target, its indication and the row's padding are all carried on that one
 * modifier.
 */
package com.dortedex.compose.rows

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.compose.extensions.mediumEmphasis

/**
 * Use [header] and [description] to provide a header and an optional description.
 *
 * Use [modifier] for providing precise measurements or paddings.
 * Use [leadingContent] and [trailingContent] for binding wanted content.
 *
 * Use [indication] to provide custom indication such as a ripple via
 * `indication = rememberRipple(color = Color.Green)`
 *
 * Use [onClick] for setting the tap action.
 */
@Composable
fun SettingsRow(
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    indication: Indication = LocalIndication.current,
    onClick: () -> Unit,
    header: String,
    description: String? = null,
) {
    // remember keeps the same interaction source across recompositions, so the press state that
    // the indication draws from is not lost each time the row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable is applied before padding, so the tap area and the indication also cover the 16 dp
    // side and 11 dp vertical padding added below.
    val clickableModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClick,
    )

    // The column gets weight(1f) from the scope the text slot runs in, plus 12 dp on each side,
    // which separates it from the leading and trailing content.
    SimpleRow(
        modifier = clickableModifier.padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp),
        leadingContent = { leadingContent() },
        trailingContent = { trailingContent() },
        text = {
            val centerModifier = Modifier
                .weight(1f)
                .padding(PaddingValues(horizontal = 12.dp))

            val verticalArrangement = Arrangement.spacedBy(2.dp)
            val horizontalAlignment = Alignment.Start
            Column(
                modifier = centerModifier,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment
            ) {
                // The header is always shown; the 2 dp spacing appears only when a description
                // follows it.
                Text(
                    text = header,
                    style = MaterialTheme.typography.titleMedium,
                )
                // A null description leaves only the header; an empty string still adds a second
                // Text and its 2 dp gap.
                if (description != null) {
                    // The description uses a medium-emphasis version of the current content color
                    // and is cut to one line with an ellipsis.
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium.copy(LocalContentColor.current.mediumEmphasis()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun PreviewSettingsRow() {
    MaterialTheme {

    }
}
