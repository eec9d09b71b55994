/*
 * Shows a Material 3 switch when the state is a position, and a circular progress indicator while
 * the initial value loads or an action is pending. A toggle does not change the state here: it
 * reports the requested Action through onSwitch, and the shown position changes only when the
 * caller passes a new state.
 */
package com.dortedex.compose.switch_

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 *
 * This is a Composable that represents a [Switch] with a Loading state.
 * This Composable replaces itself with a [CircularProgressIndicator] while the initial value is loading
 * or an action is in progress.
 *
 * */
@Composable
fun SwitchWithLoadingState(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    progressIndicatorColor: Color = ProgressIndicatorDefaults.circularColor,
    progressWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    state: SwitchState,
    onSwitch: (SwitchState.Action) -> Unit
) {
    // This when has no else branch, so it must cover every SwitchState subtype.
    when (state) {
        is SwitchState.LoadingInitialValue, is SwitchState.Action -> {
            // The indicator gets the same modifier as the switch, so both take the same size and
            // placement, and it takes no input while shown.
            CircularProgressIndicator(
                modifier = modifier,
                color = progressIndicatorColor,
                strokeWidth = progressWidth,
            )
        }
        is SwitchState.Position -> {
            // The Switch passes the new checked value, so tapping an Off switch gives true and
            // sends TurningOn. The enabled flag applies only here.
            Switch(
                modifier = modifier,
                enabled = enabled,
                colors = colors,
                checked = state is SwitchState.Position.On,
                onCheckedChange = {
                    if (it) onSwitch(SwitchState.Action.TurningOn) else onSwitch(SwitchState.Action.TurningOff)
                }
            )
        }
    }
}
