/*
 * Builds a settings-style row by reusing SimpleRow and filling its trailing slot with a
 * SwitchWithLoadingState. The caller owns the SwitchState and passes it in, and each action the
 * switch emits is handed back through onSwitchToggled.
 */
package com.dortedex.compose.rows

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.compose.switch_.SwitchState
import com.dortedex.compose.switch_.SwitchWithLoadingState

/**
 * The enabled flag is passed only to the switch, so it has no effect on the leading or text slots.
 */
@Composable
fun ToggleableRow(
    modifier: Modifier = Modifier,
    leadingContent: @Composable RowScope.() -> Unit = {},
    switchColors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
    text: @Composable RowScope.() -> Unit,
    state: SwitchState,
    onSwitchToggled: (SwitchState.Action) -> Unit,
) {
    SimpleRow(
        modifier = modifier,
        leadingContent = leadingContent,
        trailingContent = { SwitchWithLoadingState(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 4.dp),
            enabled = enabled,
            colors = switchColors,
            state = state,
            onSwitch = { onSwitchToggled(it) }
        ) },
        text = text
    )
}
