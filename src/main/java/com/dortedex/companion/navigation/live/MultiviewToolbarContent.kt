/*
 * Renders the multiview toolbar composable from the fragment's toolbar view model and an
 * installation indicator view model.
 */
package com.dortedex.companion.navigation.live

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import com.dortedex.appcomposables.multiview.MultiviewToolbar
import com.dortedex.appcomposables.multiview.MultiviewToolbarViewModelInterface
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel

/**
 * The toolbar that goes on top of the multiview feed.
 */
@Composable
fun MultiviewToolbarContent(multiviewFragment: MultiviewFragment) {
    val mtvmi: MultiviewToolbarViewModelInterface =
        multiviewFragment.multiviewViewToolbarViewModel

    // When the fragment is attached, the view model is scoped to the activity, so every caller
    // using that activity as owner gets the same instance.
    val installationOngoingAnimationViewModel: InstallationOngoingIndicatorViewModel =
        if (multiviewFragment.activity != null) {
            ViewModelProvider(multiviewFragment.requireActivity()).get(
                InstallationOngoingIndicatorViewModel::class.java
            )
        } else {
            // Without an activity, the view model falls back to a fragment-scoped instance.
            ViewModelProvider(multiviewFragment).get(InstallationOngoingIndicatorViewModel::class.java)
        }

    MultiviewToolbar(mtvmi, installationOngoingAnimationViewModel)
}
