/*
 * Shared composable lambdas for the activation bottom sheet. They cover the title, a spinner, a
 * fixed checked checkbox and the activate button label. They also include a preview that feeds
 * `SheetContent` four inactive ready items, three finished items and a no-op callback. Two of the
 * ready items carry an `Incomplete` or `Unsuccessful` reason, so issue rows show beside plain
 * ones.
 */
package com.dortedex.appcomposables.cloudconnectactivation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dortedex.appcomposables.R
import com.dortedex.compose.text.AxisTitleWithDot
import com.dortedex.domain.cloudconnect.OnboardingStrategy

/**
 * The title text is a hard-coded English literal rather than a string resource, drawn in the
 * theme's `titleLarge` style.
 */
internal val activateTitle: @Composable () -> Unit = {
    AxisTitleWithDot(
        text = "Activate connected services",
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Indeterminate spinner with no progress value, so it only signals that work is ongoing.
 */
internal val progressIndicator: @Composable () -> Unit = {
    CircularProgressIndicator()
}

/**
 * `checked` is fixed to true and the change handler does nothing, so tapping never alters the box.
 */
internal val checkedCheckbox: @Composable () -> Unit = {
    Checkbox(
        checked = true,
        onCheckedChange = { }
    )
}

/**
 * Declared with a `RowScope` receiver so it can fill a row-based content slot; the label is kept
 * to one line and ellipsized when too long.
 */
internal val activateButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.edge_activation_button_activate),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

// Sheet content filled with sample ready and finished items
internal val sheetContentPreview: @Composable () -> Unit = {
    SheetContent(
        listOf(
            OnboardingReadyItem.Inactive(
                "1",
                "Not started Number one",
                "Axis P3245-LVE",
                "11.11.40",
                OnboardingStrategy.SelfHosted
            ),
            OnboardingReadyItem.Inactive(
                "2",
                "Not started Number two",
                "Axis M1075-L",
                "11.11.40",
                OnboardingStrategy.SelfHosted
            ),
            OnboardingReadyItem.Inactive(
                "3",
                "Not started Number three with issue",
                "Axis M1075-L",
                "11.11.40",
                OnboardingStrategy.SelfHosted,
                OnboardingReadyItem.Inactive.Reason.Incomplete
            ),
            OnboardingReadyItem.Inactive(
                "4",
                "Not started Number four with issue",
                "Axis P3268-LVE",
                "11.11.40",
                OnboardingStrategy.SelfHosted,
                OnboardingReadyItem.Inactive.Reason.Unsuccessful
            )
        ),
        listOf(
            OnboardingFinishedItem("10", "Finished name number one", "Axis Q1234-LVE", "11.11.40"),
            OnboardingFinishedItem("11", "Finished name number two", "Axis C3214", "11.11.40"),
            OnboardingFinishedItem("12", "Finished name number three", "Axis A8105-LV", "11.11.40")
        ),
        {}
    )
}
