/*
 * Composables for settings-style lists: a titled section that wraps caller content between two
 * dividers, a clickable row that forwards to SettingsRow, and a switch row built on ToggleableRow
 * with a title and a description. Each paints the theme's surface color behind itself.
 */
package com.dortedex.appcomposables.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.compose.UiString
import com.dortedex.compose.extensions.mediumEmphasis
import com.dortedex.compose.rows.SettingsRow
import com.dortedex.compose.rows.ToggleableRow
import com.dortedex.compose.switch_.SwitchState

@Composable
fun ListSection(
    modifier: Modifier = Modifier,
    title: UiString,
    content: @Composable () -> Unit
) {
    // The background comes after the caller's modifier, so any padding the caller passes sits
    // outside the colored area.
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListSectionHeader(
            modifier = Modifier.padding(start = 16.dp, bottom = 10.dp),
            text = title
        )
        // The dividers wrap the content, and the header sits above the first divider.
        FullWidthDefaultDivider()
        content()
        FullWidthDefaultDivider()
    }
}

@Composable
fun ListSectionRow(
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    indication: Indication = LocalIndication.current,
    onClick: () -> Unit,
    header: String,
    description: String? = null,
) {

    // The arguments are positional, so their order must match SettingsRow's parameter order.
    SettingsRow(
        modifier.background(MaterialTheme.colorScheme.surface),
        leadingContent,
        trailingContent,
        indication,
        onClick,
        header,
        description,
    )
}

@Composable
fun ListSwitchSetting(
    modifier: Modifier = Modifier,
    leadingContent: @Composable RowScope.() -> Unit = {},
    switchColors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
    title: UiString,
    description: UiString,
    state: SwitchState,
    onSwitchToggled: (SwitchState.Action) -> Unit,
) {
    // The background comes before the padding, so the padding is colored too. The 60 dp minimum is
    // applied outside the padding, so the inner area is at least 60 - 11 - 11 = 38 dp tall.
    ToggleableRow(
        modifier
            .background(MaterialTheme.colorScheme.surface)
            .defaultMinSize(minHeight = 60.dp)
            .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp),
        leadingContent,
        switchColors,
        enabled,
        {
            // weight(1f) needs the RowScope receiver of this slot. It gives the text the row width
            // left after the leading content and the switch.
            val columnModifier = Modifier
                .weight(1f)
                .padding(PaddingValues(horizontal = 12.dp))
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.value(),
                    style = MaterialTheme.typography.labelLarge
                )
                // The description color comes from the current content color, toned down by
                // mediumEmphasis.
                Text(
                    text = description.value(),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = LocalContentColor.current.mediumEmphasis()
                    )
                )
            }
        },
        state,
        onSwitchToggled
    )
}

/**
 * Private, and called only by ListSection for its title.
 */
@Composable
private fun ListSectionHeader(
    modifier: Modifier = Modifier,
    text: UiString,
) {
    Text(
        text = text.value(),
        modifier = modifier,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * The body is empty, so the preview shows only AppTheme with no content.
 */
@Preview
@Composable
fun ListSectionPreview() = AppTheme {

}
