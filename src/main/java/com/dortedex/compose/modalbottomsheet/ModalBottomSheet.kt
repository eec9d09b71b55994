package com.dortedex.compose.modalbottomsheet

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dortedex.compose.Image
import com.dortedex.compose.UiImage
import com.dortedex.compose.UiString
import com.dortedex.compose.extensions.mediumEmphasis
import kotlinx.coroutines.launch

/**
 * A composable function that displays a modal bottom sheet.
 *
 * This function handles the display, layout, and dismissal logic of a modal bottom sheet.
 * It adapts to different window height sizes and delegates to appropriate layout functions.
 *
 * @param modifier The modifier to apply to the bottom sheet.
 * @param sheetData The data model containing all the information to be displayed in the sheet.
 * @param windowSizeClass The current window size class, used for adaptive layouts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetData: BottomSheetData,
    windowSizeClass: WindowSizeClass,
) {
    // A move to Hidden, whether by swipe or by tapping outside, is accepted only when the sheet is
    // dismissible. Every other target state is always accepted, so partial and full expansion stay
    // free.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = sheetData.shouldSkipPartiallyExpanded,
        confirmValueChange = { sheetValue ->
            if (sheetValue == SheetValue.Hidden) {
                sheetData.isDismissible
            } else {
                true
            }
        },
    )
    val scope = rememberCoroutineScope()
    // Starts visible. Nothing sets this back to true, so once the sheet is closed it stays closed
    // for the life of this composition.
    var showBottomSheet by remember { mutableStateOf(true) }

    // Remembered once, this captures the scope and sheet state that live for the whole
    // composition. invokeOnCompletion runs whether hide() finishes or is cancelled, so the sheet
    // leaves the composition only after its exit animation ends or stops.
    val hideSheet = remember {
        {
            scope
                .launch { sheetState.hide() }
                .invokeOnCompletion {
                    showBottomSheet = false
                }
        }
    }

    if (showBottomSheet) {
        val scrollState = rememberScrollState()
        // onDismissRequest drops the sheet at once and reports the dismissal. The button path
        // instead animates through hideSheet and calls onDismiss straight away, before the
        // animation completes.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
                sheetData.onDismiss()
            },
            modifier = modifier,
            sheetState = sheetState,
        ) {
            val configuration = LocalConfiguration.current
            // The content height is capped at 40dp below the screen height, so the sheet never
            // reaches the top edge. For example, an 800dp screen gives at most 760dp.
            val contentModifier = Modifier
                // Adding some offset from the top
                .heightIn(max = configuration.screenHeightDp.dp - 40.dp)
                .verticalScroll(scrollState)
            // Expanded and Medium heights get the imagery layouts. Compact, and any other height
            // class, always gets the text-only layout with no image and no horizontal padding.
            when (windowSizeClass.heightSizeClass) {
                WindowHeightSizeClass.Expanded,
                WindowHeightSizeClass.Medium,
                -> {
                    PortraitLayout(
                        modifier = contentModifier,
                        data = sheetData,
                        dismiss = {
                            hideSheet()
                            sheetData.onDismiss()
                        },
                    )
                }

                else -> {
                    NoIconLayout(
                        modifier = contentModifier,
                        title = sheetData.title,
                        message = sheetData.message,
                    ) {
                        Actions(
                            action = sheetData.actions,
                            dismiss = {
                                hideSheet()
                                sheetData.onDismiss()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * A private composable function that selects the appropriate portrait layout based on image configuration.
 *
 * This function acts as a dispatcher to the correct specialized layout (e.g., [PortraitLeadingIconLayout])
 * based on the `imagery` type in the provided [BottomSheetData].
 *
 * @param modifier The modifier to be applied to the layout.
 * @param data The data model for the bottom sheet content.
 * @param dismiss A lambda to be invoked when the sheet should be dismissed.
 */
@Composable
private fun PortraitLayout(
    modifier: Modifier = Modifier,
    data: BottomSheetData,
    dismiss: () -> Unit,
) {
    // Each layout gets 16dp of side padding here. An Imagery value other than these three renders
    // nothing, not even the action buttons.
    when (val imagery = data.imagery) {
        is BottomSheetData.Imagery.LeadingIcon -> {
            PortraitLeadingIconLayout(
                modifier = modifier.padding(horizontal = 16.dp),
                image = imagery.image,
                title = data.title,
                message = data.message,
            ) {
                Actions(action = data.actions, dismiss = dismiss)
            }
        }

        is BottomSheetData.Imagery.TrailingIcon -> {
            PortraitTrailingIconLayout(
                modifier = modifier.padding(horizontal = 16.dp),
                image = imagery.image,
                title = data.title,
                message = data.message,
            ) {
                Actions(action = data.actions, dismiss = dismiss)
            }
        }
        BottomSheetData.Imagery.None -> {
            NoIconLayout(
                modifier = modifier.padding(horizontal = 16.dp),
                title = data.title,
                message = data.message,
            ) {
                Actions(action = data.actions, dismiss = dismiss)
            }
        }
        else -> {}
    }
}

/**
 * A layout for the bottom sheet in portrait mode, featuring a leading icon followed by title and message.
 *
 * The layout is top-aligned.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param image The `UiImage` to be displayed as the leading icon.
 * @param title The title `UiString` of the bottom sheet.
 * @param message The message `UiString` of the bottom sheet.
 * @param actions A composable lambda for the action buttons.
 */
@Composable
private fun PortraitLeadingIconLayout(
    modifier: Modifier = Modifier,
    image: UiImage,
    title: UiString,
    message: UiString,
    actions: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                image = image,
                contentDescription = null,
                modifier = Modifier.heightIn(max = 300.dp),
            )
            Title(title)
            Description(message)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            actions()
            // Actions already ends with a 32dp spacer, so this layout leaves 64dp below the
            // buttons.
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * A layout for the bottom sheet in portrait mode, featuring a trailing icon preceded by title and message.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param image The `UiImage` to be displayed as the trailing icon.
 * @param title The title `UiString` of the bottom sheet.
 * @param message The message `UiString` of the bottom sheet.
 * @param actions A composable lambda for the action buttons.
 */
@Composable
private fun PortraitTrailingIconLayout(
    modifier: Modifier = Modifier,
    image: UiImage,
    title: UiString,
    message: UiString,
    actions: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Title(title)
            Description(message)
        }
        Image(
            image = image,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .heightIn(max = 300.dp),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            actions()
        }
    }
}

/**
 * A layout for the bottom sheet without an icon.
 *
 * It displays the title, message, and actions in a simple vertical arrangement.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param title The title `UiString` of the bottom sheet.
 * @param message The message `UiString` of the bottom sheet.
 * @param actions A composable lambda for the action buttons.
 */
@Composable
private fun NoIconLayout(
    modifier: Modifier = Modifier,
    title: UiString,
    message: UiString,
    actions: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Title(title)
            Description(message)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            actions()
        }
    }
}

/**
 * A composable function that displays the action buttons based on the [BottomSheetData.Action] type.
 *
 * It renders either one or two buttons and handles their click events, which includes triggering
 * the action and dismissing the sheet.
 *
 * @param modifier The modifier to be applied to the action layout.
 * @param action The data model for the actions to be displayed.
 * @param dismiss A lambda to be invoked to dismiss the bottom sheet.
 */
@Composable
internal fun Actions(
    modifier: Modifier = Modifier,
    action: BottomSheetData.Action,
    dismiss: () -> Unit,
) {
    Column(
        modifier = modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An Action type other than these two shows no buttons, but the trailing spacer still
        // takes its 32dp.
        when (action) {
            is BottomSheetData.Action.OneButton -> {
                SingleButtonAction(
                    label = action.label,
                    onClick = {
                        if (action.clickAction()) {
                            dismiss()
                        }
                    },
                )
            }

            is BottomSheetData.Action.TwoButton -> {
                TwoButtonActions(
                    onPositiveClick = {
                        if (action.positiveAction()) {
                            dismiss()
                        }
                    },
                    onNegativeButtonClick = { dismiss() },
                    positiveLabel = action.positiveLabel,
                    negativeLabel = action.dismissLabel,
                )
            }

            else -> {}
        }
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * A composable function that displays two side-by-side buttons: one outlined (secondary) and one filled (primary).
 *
 * Their widths adjust to fit the available space within the sheet.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param onPositiveClick The action to perform for the primary (right) button.
 * @param onNegativeButtonClick The action to perform for the secondary (left) button.
 * @param positiveLabel The `UiString` for the primary button's label.
 * @param negativeLabel The `UiString` for the secondary button's label.
 */
@Composable
fun TwoButtonActions(
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    positiveLabel: UiString,
    negativeLabel: UiString,
) {
    val configuration = LocalConfiguration.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The outlined button is capped at half the screen width, for example 180dp on a 360dp
        // screen. Its 0.6 weight against the filled button's 1 splits the remaining width roughly
        // 3:5. On a 328dp row, 8dp goes to spacing and the other 320dp splits about 120dp to
        // 200dp, before the cap applies.
        OutlinedButton(
            onClick = onNegativeButtonClick,
            modifier = Modifier
                .widthIn(max = configuration.screenWidthDp.dp / 2)
                .width(IntrinsicSize.Min)
                .weight(0.6f),
        ) {
            // Labels stay on one line and are cut with an ellipsis, so a long label never makes
            // the button taller.
            Text(text = negativeLabel.value(), overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        Button(
            onClick = onPositiveClick,
            modifier = Modifier.weight(1f),
        ) {
            Text(text = positiveLabel.value(), overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/**
 * A private composable that displays a single filled (primary) button.
 *
 * @param modifier The modifier to be applied to the button.
 * @param label The text label for the button, provided as a `UiString`.
 * @param onClick The lambda to be invoked when the button is clicked.
 */
@Composable
private fun SingleButtonAction(
    modifier: Modifier = Modifier,
    label: UiString,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth(0.7f)
            .widthIn(max = 450.dp),
    ) {
        Text(text = label.value(), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * A private composable that displays the title of the bottom sheet.
 *
 * @param title The title text, provided as a `UiString`.
 */
@Composable
private fun Title(title: UiString) {
    // Centered so that titles spanning several lines stay aligned with the centered column.
    Text(
        text = title.value(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineMedium,
    )
}

/**
 * A private composable that displays the descriptive message of the bottom sheet.
 *
 * @param description The message text, provided as a `UiString`.
 */
@Composable
private fun Description(description: UiString) {
    Text(
        text = description.value(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium.mediumEmphasis(),
    )
}
