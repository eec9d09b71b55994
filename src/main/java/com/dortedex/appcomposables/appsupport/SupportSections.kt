/*
 * Builds the sections of a settings-style screen: a help list of five tappable rows, a general
 * list with a privacy-policy row and a diagnostics switch, and a centered version line. Each
 * section passes user actions back through callback parameters, so the caller decides what happens
 * on a tap. Only the diagnostics switch keeps state of its own, in a remembered value inside
 * GeneralSection.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.theme.IndentedDivider
import com.dortedex.appcomposables.theme.ListSection
import com.dortedex.appcomposables.theme.ListSectionRow
import com.dortedex.appcomposables.theme.ListSwitchSetting
import com.dortedex.compose.UiString
import com.dortedex.compose.switch_.SwitchState

/**
 * Renders five rows in a fixed order, with an IndentedDivider between each pair and none after the
 * last. Every callback defaults to a no-op, so a row whose callback is omitted still renders but
 * does nothing when tapped. Icons have a null content description, so the header text is the only
 * label for each row.
 */
@Composable
fun HelpSection(
    systemStatusClicked: () -> Unit = {},
    reportAProblemClicked: () -> Unit = {},
    onlineManualClicked: () -> Unit = {},
    softwareLicensesClicked: () -> Unit = {},
    eulaClicked: () -> Unit = {},
) {
    ListSection(title = UiString.Resource(R.string.user_tab_option_title_help)) {
        ListSectionRow(
            header = stringResource(R.string.user_tab_option_system_status),
            leadingContent = { Icon(Icons.Outlined.CheckCircle, contentDescription = null) },
            onClick = systemStatusClicked,
        )
        IndentedDivider()
        ListSectionRow(
            header = stringResource(R.string.user_tab_option_report_a_problem),
            leadingContent = { Icon(Icons.Outlined.Warning, contentDescription = null) },
            onClick = reportAProblemClicked,
        )
        IndentedDivider()
        ListSectionRow(
            header = stringResource(R.string.user_tab_option_online_manual),
            leadingContent = { Icon(Icons.Outlined.Search, contentDescription = null) },
            onClick = onlineManualClicked,
        )
        IndentedDivider()
        ListSectionRow(
            header = stringResource(R.string.user_tab_third_party_software_licenses),
            leadingContent = { Icon(Icons.Outlined.Info, contentDescription = null) },
            onClick = softwareLicensesClicked,
        )
        IndentedDivider()
        ListSectionRow(
            header = stringResource(R.string.user_tab_option_title_eula),
            leadingContent = { Icon(Icons.Outlined.Lock, contentDescription = null) },
            onClick = eulaClicked
        )
    }
}

/**
 * The diagnosticsEnabled parameter sets only the switch's starting position. After that, the
 * switch follows taps locally and reports each new value through diagnosticsToggled.
 */
@Composable
fun GeneralSection(
    diagnosticsEnabled: Boolean,
    privacyPolicyClicked: () -> Unit = {},
    diagnosticsToggled: (enabled: Boolean) -> Unit = {},
) {
    // remember has no key, so diagnosticsEnabled is read only on first composition. A later change
    // to that parameter does not move the switch unless this composable leaves composition and
    // re-enters it.
    val switchState = remember {
        mutableStateOf(
            if (diagnosticsEnabled) SwitchState.Position.On else SwitchState.Position.Off,
        )
    }
    ListSection(
        title = UiString.Resource(R.string.user_tab_option_general_title),
    ) {
        ListSectionRow(
            header = stringResource(R.string.user_tab_option_privacy_policy),
            leadingContent = { Icon(Icons.Outlined.Lock, contentDescription = null) },
            onClick = privacyPolicyClicked,
        )
        IndentedDivider()
        ListSwitchSetting(
            title = UiString.Resource(R.string.user_tab_diagnostics_and_usage_preference),
            leadingContent = { Icon(Icons.Outlined.Settings, contentDescription = null) },
            description = UiString.Resource(R.string.user_tab_preference_summary_data_collection),
            state = switchState.value,
        ) {
            // The local position is updated before the callback runs, so the switch redraws at
            // once. The flag is then derived from the new value: if negate turns On into Off, the
            // callback receives false.
            switchState.value = switchState.value.negate()
            val enabled = switchState.value == SwitchState.Position.On
            diagnosticsToggled(enabled)
        }
    }
}

/**
 * Text that displays the version of the App
 */
@Composable
fun Version(versionName: String) {
    // The row fills the width, so Center arrangement centers the text across the whole row.
    // Padding is 16 dp above and 18 dp below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Joins the localized title and versionName with one space; for example, a versionName of
        // 2.1 gives the title, a space, then 2.1.
        Text(
            text = "${stringResource(R.string.user_tab_version_title)} $versionName",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
