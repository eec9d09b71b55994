package com.dortedex.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Chooses between the enabled and the non-clickable version
 * of the page-bottom button.
 *
 * @param modifier  Modifier passed on to the chosen button.
 * @param data      Content of the button.
 * @param isEnabled `true` → clickable button; `false` → non-clickable button.
 * @param onClick   Callback when the enabled button is tapped.
 */
@Composable
fun StatefulPageBottomButton(
    modifier: Modifier = Modifier,
    data: StatefulPageBottomButtonData,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // Only one of the two buttons is composed at a time. onClick reaches only the enabled one, so
    // the disabled button cannot fire it.
    if (isEnabled) {
        PageBottomButton(
            modifier = modifier,
            data = data.toEnabled(),
            onClick = onClick,
        )
    } else {
        // The same modifier goes to both branches, so layout stays the same when isEnabled flips.
        NonClickablePageBottomButton(
            modifier = modifier,
            data = data.toDisabled(),
        )
    }
}
