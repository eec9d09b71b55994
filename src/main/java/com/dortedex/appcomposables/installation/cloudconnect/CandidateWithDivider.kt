/*
 * Renders a candidate item followed by a 40 dp indented divider, depending on its index within
 * candidates.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dortedex.appcomposables.theme.IndentedDivider

@Composable
internal fun CandidateWithDivider(item: CloudConnectInstallationViewModel.Candidate, status: OnboardingStatus, index: Int, candidates: List<CloudConnectInstallationViewModel.Candidate>) {
    CandidateItem(candidate = item, status = status)
    // No divider after the last candidate
    if (index < candidates.lastIndex) {
        // With three candidates lastIndex is 2, so rows 0 and 1 get dividers and row 2 does not.
        IndentedDivider(indentation = 40.dp)
    }
}
