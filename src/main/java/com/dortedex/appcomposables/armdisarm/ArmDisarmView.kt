/*
 * Draws an arm/disarm screen from three flows on the view model: its UI state, a title and a
 * last-updated time. Each flow is collected with a placeholder value so the first frame can draw
 * before anything is emitted. The UI state and network state are mapped to a switch state. An
 * Error network state shows a toast. Switch actions are sent back as onArm or onDisarm calls, and
 * the next UI state from the view model moves the switch again. The close button pops the
 * navigation back stack.
 */
package com.dortedex.appcomposables.armdisarm

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString
import com.dortedex.compose.rows.ToggleableRow
import com.dortedex.compose.switch_.SwitchState

@Composable
fun ArmDisarmView(
    viewModel: ArmDisarmViewModelInterface,
    navController: NavController
) {
    // The initial value pairs a null state with Loading, so the first frame resolves to
    // SwitchState.LoadingInitialValue until the flow emits.
    val uiState = viewModel.uiState.collectAsState(
        ArmDisarmViewModelInterface.UIState(
            armDisarmUIState = null,
            networkState = ArmDisarmViewModelInterface.NetworkState.Loading
        )
    ).value
    val armDisarmUiState = uiState.armDisarmUIState
    val largeIcon = armDisarmUiState?.largeIcon
    // The fallback resource lets stringResource below always get a valid id, even with no state
    // yet.
    val largeIconTextResource = armDisarmUiState?.largeIconTextResource ?: R.string.app_empty
    val title = viewModel.title.collectAsState("").value
    // With a null initial value, LastUpdated draws only an empty box until a time is emitted.
    val lastUpdated = viewModel.lastUpdatedTime.collectAsState(null).value

    val networkState = uiState.networkState
    // While a request is running the switch shows the transition towards the opposite state
    val toggleState: SwitchState = when (networkState) {
        // Both is handled like Disarmed while loading, so it shows TurningOn. Once a response
        // arrives, Both settles at On.
        ArmDisarmViewModelInterface.NetworkState.Loading -> when (uiState.armDisarmUIState) {
            null, ArmDisarmUIState.Unavailable -> SwitchState.LoadingInitialValue
            ArmDisarmUIState.Armed -> SwitchState.Action.TurningOff
            ArmDisarmUIState.Disarmed -> SwitchState.Action.TurningOn
            ArmDisarmUIState.Both -> SwitchState.Action.TurningOn
        }
        ArmDisarmViewModelInterface.NetworkState.Success,
        ArmDisarmViewModelInterface.NetworkState.Error -> when (uiState.armDisarmUIState) {
            // Whatever the request outcome, a missing or Unavailable state keeps the loading look,
            // so the switch never shows a position it cannot back up.
            null, ArmDisarmUIState.Unavailable -> SwitchState.LoadingInitialValue
            // Both settles at On; only Disarmed shows Off.
            ArmDisarmUIState.Armed,
            ArmDisarmUIState.Both -> SwitchState.Position.On
            ArmDisarmUIState.Disarmed -> SwitchState.Position.Off
        }
    }

    val context = LocalContext.current
    // Keyed on networkState, so the toast is shown when the value changes to Error, not on every
    // recomposition with the same value.
    LaunchedEffect(networkState) {
        when (networkState) {
            is ArmDisarmViewModelInterface.NetworkState.Error -> Toast.makeText(
                context,
                R.string.arm_disarm_state_error_description,
                Toast.LENGTH_SHORT
            ).show()
            ArmDisarmViewModelInterface.NetworkState.Loading -> Unit
            ArmDisarmViewModelInterface.NetworkState.Success -> Unit
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.app_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleAndCloseButton(
            modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
            navController = navController,
            siteName = title
        )
        Spacer(modifier = Modifier.height(40.dp))
        // With no icon the image is skipped, but the spacers around it still take their height.
        if (largeIcon != null) {
            Image(
                painter = painterResource(largeIcon),
                contentDescription = "",
                modifier = Modifier.size(104.dp).align(Alignment.CenterHorizontally)
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(largeIconTextResource),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onBackground),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The fixed 20.dp height reserves the row even while the text is absent, so the switch
        // below does not jump when a time first arrives.
        LastUpdated(
            modifier = Modifier.height(20.dp).align(Alignment.CenterHorizontally),
            lastUpdatedText = lastUpdated
        )
        Spacer(modifier = Modifier.height(30.dp))
        // Supplies onBackground as the content color so text inside ToggleableRow that sets no
        // color of its own matches the rest of the screen.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
            ToggleableRow(
                modifier = Modifier.defaultMinSize(minHeight = 60.dp),
                text = {
                    Text(text = stringResource(R.string.arm_disarm_switch_label))
                },
                state = toggleState,
                onSwitchToggled = { action ->
                    when(action) {
                        SwitchState.Action.TurningOn -> viewModel.onArm()
                        SwitchState.Action.TurningOff -> viewModel.onDisarm()
                        else -> {}
                    }
                }
            )
        }
    }
}

@Composable
private fun TitleAndCloseButton(
    modifier: Modifier = Modifier,
    navController: NavController,
    siteName: String
){
    Box(
        modifier = modifier
    ){
        // The close image sits at the top end inside the horizontal margin, and tapping it pops
        // the back stack instead of calling the view model.
        Image(
            painter = painterResource(R.drawable.close_button),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = dimensionResource(R.dimen.app_horizontal_margin))
                .clickable { navController.popBackStack() }
        )
        // The site name is centred across the whole box, independent of the close image, and cut
        // to one ellipsized line.
        Text(
            text = siteName,
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.onBackground),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
@Composable
private fun LastUpdated(
    modifier: Modifier = Modifier,
    lastUpdatedText: UiString?
) {
    Box(modifier = modifier) {
        // A null time leaves the box empty but still sized by the caller's modifier.
        if (lastUpdatedText != null) {
            Text(
                text = buildAnnotatedString {
                    // Builds the label, a space, then the time in bold, so only the time value is
                    // emphasised.
                    append(stringResource(R.string.arm_disarm_last_updated))
                    append(" ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(lastUpdatedText.value())
                    }
                },
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground)
            )
        }
    }

}
