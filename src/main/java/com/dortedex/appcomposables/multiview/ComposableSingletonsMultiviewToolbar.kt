/*
 * Builds a fixed sample of the multiview toolbar. It uses a Complete state with a raw site name
 * and two items, arm/disarm and layout selector, each with an empty content-description string.
 * Every callback does nothing, and the installation icon model is in the Playing animation state.
 * The value is a composable lambda, so it renders only when invoked from a composition.
 */
package com.dortedex.appcomposables.multiview

import androidx.compose.runtime.Composable
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val sampleToolbar: @Composable () -> Unit =
    {
        MultiviewToolbar(
            MultiviewToolbarViewModelInterface.UiState.Complete(
                "Sample Road 12",
                listOf(
                    MultiviewToolbarItem(
                        MultiviewToolbarItem.Type.ARM_DISARM,
                        R.drawable.ic_disarmed,
                        R.string.app_empty,
                    ),
                    MultiviewToolbarItem(
                        MultiviewToolbarItem.Type.LAYOUT_SELECTOR,
                        R.drawable.ic_action_multiview_layout,
                        R.string.app_empty,
                    ),
                ),
            ),
            {},
            { it: MultiviewToolbarItem.Type -> },
            InstallationIconModel(
                InstallationOngoingAnimationViewModelInterface.AnimationState.Playing,
                R.string.installation_cog_wheel_indicator_installation_finished,
                true,
            ),
            {},
        )
    }
