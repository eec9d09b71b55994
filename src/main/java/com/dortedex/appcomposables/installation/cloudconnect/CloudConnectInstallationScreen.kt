/*
 * Renders the cloud-connect installation flow as a Compose screen driven by the view model's
 * UiState stream. The public entry point collects that state with lifecycle awareness, owns the
 * dialog state and wraps view model calls in remembered lambdas. It then hands everything to a
 * private stateless overload that picks the top-bar action and the body for each state. One
 * DialogState holder decides which dialog is drawn: the body reads it, and the show, dismiss and
 * confirm lambdas write it. dismissAction maps each state to close or hide and is shared by the
 * back handler and the close icon, so both exits behave alike.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.images.ProductImage
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel.Candidate
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel.UiState
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.FullWidthDefaultDivider
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.TwoButtonActions
import com.dortedex.compose.progressindicator.FullScreenLoadingIndicator
import com.dortedex.lib.ui.compose.layout.ActionableInformationLayout

/**
 * Stateful entry point that wires the view model to the stateless overload. close and hide are
 * forwarded unchanged, but onActivate also calls hide() right after asking the view model to
 * activate, so a retry from the onboarding-finished state leaves the screen at once.
 */
@Composable
fun CloudConnectInstallationScreen(
    modifier: Modifier = Modifier,
    viewModel: CloudConnectInstallationViewModel,
    close: () -> Unit,
    hide: () -> Unit,
) {
    // Until the flow emits its first value, the screen composes as ReadyToInstall with an empty
    // candidate list, so it briefly shows the header and Activate button with no rows instead of a
    // loader.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(
        initialValue = UiState.ReadyToInstall(emptyList()),
    )
    // Holds which dialog, if any, is open. It is remembered, so it survives recomposition but is
    // reset when this composable leaves composition or the configuration changes.
    val dialogState = remember { mutableStateOf<DialogState>(DialogState.Hidden) }
    // Wrapped in remember so the same lambda instance is passed on every recomposition. It
    // captures the state holder rather than its current value, so later writes still reach the
    // live state.
    val showDialog = remember { { newState: DialogState.Visible -> dialogState.value = newState } }
    val dismissDialog = remember { { dialogState.value = DialogState.Hidden } }
    // Hides the dialog before activation starts, so the confirmation dialog does not stay on
    // screen while the view model works on the given ids.
    val onConfirmActivation = remember {
        { ids: List<String> ->
            dialogState.value = DialogState.Hidden
            viewModel.onActivate(ids)
        }
    }
    // Same order as confirmation: the dialog is hidden first, then the view model is told to skip
    // the failed devices.
    val onSkipRetry = remember {
        {
            dialogState.value = DialogState.Hidden
            viewModel.onSkipRetry()
        }
    }

    BackHandler {// Intercept back navigation.
        // The back handler always sees the latest collected state. For example, during Loading a
        // back press calls hide(), and in Complete.Success it calls close().
        uiState.dismissAction(close = { close() }, hide = { hide() })
    }
    CloudConnectInstallationScreen(
        state = uiState,
        dialogState = dialogState,
        showDialog = showDialog,
        dismissDialog = dismissDialog,
        onConfirmActivation = onConfirmActivation,
        onSkipRetry = onSkipRetry,
        onActivate = {
            viewModel.onActivate(it)
            hide()
        },
        onRetryFetchStatus = { viewModel.onRetryFetchStatus() },
        close = close,
        hide = hide,
        modifier = modifier,
    )
}


/**
 * Stateless body: every behaviour arrives as a parameter, so previews can drive it with fixed
 * states. dialogState is passed as a State and read only inside the OnboardingFinished and
 * ReadyToInstall branches, which decide there whether to draw their dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CloudConnectInstallationScreen(
    state: UiState,
    dialogState: State<DialogState>,
    showDialog: (DialogState.Visible) -> Unit,
    dismissDialog: () -> Unit,
    onConfirmActivation: (List<String>) -> Unit,
    onSkipRetry: () -> Unit,
    onActivate: (List<String>) -> Unit,
    onRetryFetchStatus: () -> Unit,
    close: () -> Unit,
    hide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            MediumTopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = { state.dismissAction(close = close, hide = hide) }) {
                        // The close icon goes through dismissAction, the same mapping the back
                        // handler uses, so in-progress states hide the screen and finished ones
                        // close it.
                        Icon(
                            Icons.Filled.Close,
                            contentDescription = "Close"
                        )
                    }
                },
                actions = {
                    when {
                        // Ongoing is matched by equality and the others by type. The first
                        // matching branch wins, and Error and ReadyToInstall fall through to the
                        // empty else, so neither shows a text action.
                        state == UiState.Ongoing -> TextButton(onClick = { hide() }) {
                            Text(text = "Hide")
                        }

                        state is UiState.Loading -> TextButton(onClick = { hide() }) {
                            Text(text = "Hide")
                        }

                        // All three Complete states handled below (Failed, PartialSuccess,
                        // Success) match here, so every finished state offers Close, which calls
                        // close() rather than hide().
                        state is UiState.Complete -> TextButton(onClick = { close() }) {
                            Text(text = "Close")
                        }

                        state is UiState.OnboardingFinished -> TextButton(onClick = { hide() }) {
                            Text(text = "Hide")
                        }

                        else -> {}
                    }
                }
            )
        },
    ) { contentPadding ->
        val contentModifier = Modifier.padding(contentPadding)
        // The Scaffold's content padding keeps the body below the medium top bar.
        Column(modifier = contentModifier) {
            // Exhaustive over UiState, so adding a state means adding a body for it here and a
            // branch in dismissAction.
            when (state) {
                // Failed renders no content and calls close() once from an effect when the state
                // becomes Failed.
                UiState.Complete.Failed -> {
                    LaunchedEffect(state) {
                        close()
                    }
                }

                is UiState.Complete.PartialSuccess -> FullScreenInfo(
                    description = stringResource(R.string.edge_activation_progress_title_complete),
                    buttonText = stringResource(R.string.app_done),
                    painter = painterResource(R.drawable.empty_state_success),
                    onClick = { close() },
                )

                is UiState.Complete.Success -> FullScreenInfo(
                    description = stringResource(R.string.edge_activation_progress_title_success),
                    buttonText = stringResource(R.string.app_done),
                    painter = painterResource(R.drawable.empty_state_success),
                    onClick = { close() },
                )

                // The retry button re-fetches status through onRetryFetchStatus. It does not
                // re-activate any device.
                UiState.Error -> {
                    FullScreenInfo(
                        description = stringResource(R.string.edge_activation_progress_title_failed),
                        buttonText = stringResource(R.string.app_retry),
                        painter = painterResource(R.drawable.empty_state_error),
                        onClick = onRetryFetchStatus,
                    )
                }

                is UiState.Loading -> {
                    // Loading and Ongoing both show a full-screen indicator. Here the default
                    // content is kept, and only the label string differs.
                    FullScreenLoadingIndicator(
                        text = UiString.Resource(R.string.edge_activation_progress_title_loading),
                    )
                }

                UiState.Ongoing -> {
                    // Passes an explicit empty content slot instead of using the indicator's
                    // default content.
                    FullScreenLoadingIndicator(
                        text = UiString.Resource(R.string.edge_activation_progress_title_onboarding),
                        content = { }
                    )
                }

                is UiState.OnboardingFinished -> {
                    // The skip dialog is drawn only while the holder is SkipRetry. Confirming runs
                    // onSkipRetry, which the stateful screen wires to hide the dialog before
                    // calling the view model.
                    if (dialogState.value is DialogState.SkipRetry) {
                        SkipRetryDialog(
                            onConfirm = onSkipRetry,
                            onDismiss = dismissDialog,
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // This uses the screen's outer modifier rather than a fresh Modifier, so
                        // anything the caller passes in is also applied to this tooltip.
                        RichTooltip(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            title = {
                                Text(text = "Onboarding incomplete")
                            },
                            text = {
                                Text(text = ("Some devices were not onboarded."))
                            }
                        )
                        // weight(1f) gives the list whatever height remains between the tooltip
                        // and the buttons, so the button row stays visible however many candidates
                        // fail.
                        Box(modifier = Modifier.weight(1f)) {
                            OnboardingCandidateList(
                                modifier = Modifier,
                                list = state.failedCandidates,
                                status = OnboardingStatus.Error
                            )
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    bottom = 16.dp,
                                )
                        ) {
                            // Retry re-activates only the failed candidates' device ids, and Skip
                            // drops them. For example, 2 failures out of 5 sends just those 2 ids.
                            TwoButtonActions(
                                onNegativeButtonClick = { onActivate(state.failedCandidates.map { it.deviceId }) },
                                onPositiveClick = { onSkipRetry() },
                                negativeLabel = UiString.Resource(R.string.edge_activation_button_retry),
                                positiveLabel = UiString.Resource(R.string.edge_activation_button_skip),
                            )
                        }
                    }
                }

                is UiState.ReadyToInstall -> {
                    // Confirming sends every candidate's deviceId. With 3 candidates, all 3 ids go
                    // to onConfirmActivation, which hides the dialog and then starts activation.
                    if (dialogState.value is DialogState.Confirmation) {
                        ConfirmOnboardingDialog(
                            onConfirm = { onConfirmActivation(state.candidates.map { it.deviceId }) },
                            onDismiss = dismissDialog,
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Inside a Row, weight(1f) stretches the tooltip across the width, less
                        // its 16dp of side padding.
                        Row {
                            RichTooltip(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .weight(1f),
                                title = {
                                    Text(text = "Cloud connection")
                                },
                                text = {
                                    Text(text = "Eligible devices can be connected to the cloud.")
                                },
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp
                                )
                        ) {
                            // The explicit fontSize of 20.sp overrides the size from the
                            // titleMedium style, while the style's other attributes still apply.
                            Text(
                                modifier = modifier,
                                text = stringResource(R.string.edge_activation_list_section_header_eligible),
                                fontSize = 20.sp,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        // Weighted like the failure list, so the eligible list scrolls within the
                        // leftover space and the Activate button stays pinned at the bottom.
                        Box(modifier = Modifier.weight(1f)) {
                            OnboardingCandidateList(
                                modifier = Modifier,
                                list = state.candidates,
                                status = OnboardingStatus.ReadyToInstall,
                            )
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Activate only opens the confirmation dialog. Activation itself
                            // starts from that dialog's confirm button.
                            Button(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(bottom = 16.dp),
                                onClick = { showDialog(DialogState.Confirmation) }
                            ) {
                                Text("Activate")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared layout for the end and error states: an image, a one-line title and a single full-width
 * button. Modifiers apply in order, so the horizontal padding sits outside the vertical scroll and
 * the whole block can scroll on short screens.
 */
@Composable
fun FullScreenInfo(
    description: String,
    buttonText: String,
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ActionableInformationLayout(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        content = {
            Image(
                painter = painter,
                contentDescription = null
            )
        },
        title = {
            Text(text = description)
        },
        actions = {
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // weight(1f) in a centred Row makes the button fill the row's width, less the
                // layout's side padding.
                Button(
                    onClick = onClick,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = buttonText)
                }
            }
        }
    )
}

/**
 * Rows are composed lazily as they scroll into view. The same status applies to every row, so one
 * list is either all ready-to-install or all failed.
 */
@Composable
private fun OnboardingCandidateList(
    list: List<Candidate>,
    status: OnboardingStatus,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        LazyColumn {
            itemsIndexed(list) { index, candidate ->
                CandidateItem(
                    candidate = candidate,
                    status = status,
                )
            }
        }
        // The divider follows the lazy list in the same Column, directly below it.
        FullWidthDefaultDivider()
    }
}

/**
 * The serial number is always the headline. The overline depends on status: the model for
 * ReadyToInstall, an error-coloured label for Error and nothing for any other status. The trailing
 * slot is left empty.
 */
@Composable
internal fun CandidateItem(
    candidate: Candidate,
    status: OnboardingStatus,
    modifier: Modifier = Modifier
) {
    ListItem(
        modifier = modifier,
        headlineContent = {
            Text(text = candidate.serialNumber)
        },
        overlineContent = {
            when (status) {
                OnboardingStatus.ReadyToInstall -> {
                    Text(text = candidate.model)
                }

                // The label copies the ambient text style and swaps only its colour, so it keeps
                // the ListItem overline's typography.
                OnboardingStatus.Error ->
                    Text(
                        text = stringResource(R.string.edge_activation_list_item_title),
                        style = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.error)
                    )

                else -> {}
            }
        },
        leadingContent = {
            ProductImage(
                id = candidate.piaId,
                modifier = Modifier
                    .size(56.dp)
                    .padding(8.dp),
            )
        },
        trailingContent = {
        }
    )
}

/**
 * The empty onDismissRequest ignores outside taps and back presses, so the dialog closes only
 * through its two buttons. Cancel only dismisses it, and activation runs only from the confirm
 * button.
 */
@Composable
fun ConfirmOnboardingDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = {
            // do nothing
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = ("Activate"))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = ("Cancel"))
            }
        },
        title = { Text("Activate device") },
        text = { Text("To activate this device you will be forwarded to Sign in to Example Cloud.") }
    )
}

/**
 * Like the confirmation dialog, it cannot be dismissed by tapping outside or pressing back. Skip
 * runs onConfirm and Cancel runs onDismiss.
 */
@Composable
fun SkipRetryDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = {
            // do nothing
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = ("Skip"))
            }
        },
        // Dismisses the dialog
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = ("Cancel"))
            }
        },
        title = { Text("Skip update") },
        text = { Text("The update failed for some of your edge devices. Do you want to skip them and install the eligible devices ?") }
    )
}

/**
 * Exhaustive mapping that gives both the back handler and the close icon the same exit. The three
 * Complete states end the flow with close(), and every other state, Error included, only calls
 * hide().
 */
fun UiState.dismissAction(close: () -> Unit, hide: () -> Unit) {
    when (this) {
        UiState.Complete.Failed -> close()
        UiState.Complete.Success -> close()
        UiState.Complete.PartialSuccess -> close()
        UiState.Error -> hide()
        UiState.Loading -> hide()
        is UiState.OnboardingFinished -> hide()
        UiState.Ongoing -> hide()
        is UiState.ReadyToInstall -> hide()
    }
}

/**
 * Renders each state from UiStateParameterProvider in light and dark themes. All callbacks are
 * no-ops, so buttons do nothing in the preview.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@PreviewLightDark
private fun CloudConnectInstallationScreenPreview(
    @PreviewParameter(UiStateParameterProvider::class) preview: ScreenPreview<UiState>,
) {
    // Only DialogPreview instances carry a dialog state. Any other preview falls back to Hidden,
    // so its dialogs are never drawn.
    val dialogState = (preview as? DialogPreview)?.dialogState ?: DialogState.Hidden
    AppTheme {
        CloudConnectInstallationScreen(
            state = preview.state,
            dialogState = remember { mutableStateOf(dialogState) },
            showDialog = {},
            dismissDialog = {},
            onConfirmActivation = {},
            onSkipRetry = {},
            onActivate = {},
            onRetryFetchStatus = {},
            close = {},
            hide = {}
        )
    }
}
