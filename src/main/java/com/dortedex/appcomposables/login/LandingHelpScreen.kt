/*
 * Renders a scrollable help screen under a collapsing top app bar, with a help-links section, a
 * general section holding a diagnostics toggle, and the version name. Data comes in only through
 * diagnosticsEnabled and versionName, and every user action goes back out through the callback
 * parameters, which default to no-ops so callers pass just the ones they handle.
 */
package com.dortedex.appcomposables.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.appsupport.GeneralSection
import com.dortedex.appcomposables.appsupport.HelpSection
import com.dortedex.appcomposables.appsupport.Version
import com.dortedex.appcomposables.navigation.NavigationTopAppBar

/**
 * The screen holds no state of its own besides scroll positions, so the diagnostics value shown is
 * whatever the caller passes in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandingHelpScreen(
    diagnosticsEnabled: Boolean,
    versionName: String,
    systemStatusClicked: () -> Unit = {},
    reportAProblemClicked: () -> Unit = {},
    onlineManualClicked: () -> Unit = {},
    softwareLicensesClicked: () -> Unit = {},
    eulaClicked: () -> Unit = {},
    privacyPolicyClicked: () -> Unit = {},
    diagnosticsToggled: (Boolean) -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // The exit-until-collapsed behavior shrinks the bar as content scrolls up and expands it again
    // only once scrolling returns to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // The nestedScroll modifier feeds scroll deltas from the column's verticalScroll to the bar's
    // behavior, and without it the bar would stay expanded.
    Scaffold(
        topBar = { NavigationTopAppBar(R.string.user_tab_option_title_help, scrollBehavior) },
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Each wrapper lambda calls the matching parameter when the item is clicked.
            HelpSection(
                systemStatusClicked = { systemStatusClicked() },
                reportAProblemClicked = { reportAProblemClicked() },
                onlineManualClicked = { onlineManualClicked() },
                softwareLicensesClicked = { softwareLicensesClicked() },
                eulaClicked = { eulaClicked() }
            )

            // The toggle's new Boolean is forwarded unchanged to diagnosticsToggled.
            GeneralSection(
                diagnosticsEnabled = diagnosticsEnabled,
                privacyPolicyClicked = { privacyPolicyClicked() },
                diagnosticsToggled = { diagnosticsToggled(it) }
            )

            // The version comes last, 15 dp below the general section.
            Version(versionName)
        }
    }
}
