/*
 * Draws one row of a lazy candidate list, taking the entry at position i and rendering it with
 * onBackground as content color.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun LazyItemScope.CandidateListItem(i: Int, items: List<CloudConnectInstallationViewModel.Candidate>, status: OnboardingStatus, candidates: List<CloudConnectInstallationViewModel.Candidate>) {
    // Throws IndexOutOfBoundsException when i is outside items; the divider check below uses
    // candidates rather than items.
    val candidate = items[i]
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
        CandidateWithDivider(item = candidate, status = status, index = i, candidates = candidates)
    }
}
