/*
 * Builds a Material 3 medium top app bar that swaps between two title renderings as the bar
 * collapses under scrolling, and can show an installation-in-progress animation in its navigation
 * slot. The caller's scrollBehavior is passed to MediumTopAppBar, which updates its collapse
 * state, and the title reads that same state to choose a rendering. The optional
 * InstallationIconModel decides whether the animation appears, how often it loops and which label
 * it shows. Clicks on the animation go to installationOngoingIconClicked, and actions are passed
 * to the bar unchanged.
 */
package com.dortedex.appcomposables.navigation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.installation.INSTALLATION_ANIMATION_ITERATE_ONCE
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimation
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.lubalin
import com.dortedex.compose.text.AxisTitleWithDot
import com.dortedex.compose.util.AxisColors

/**
 * NavigationTopAppBar
 *
 * @param titleRes
 * @param scrollBehavior
 * @param actions
 *
 * this function implements a common TopAppBar.
 * It displays action bar-components in a system-level component for navigation and key actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationTopAppBar(
    @StringRes titleRes: Int,
    scrollBehavior: TopAppBarScrollBehavior,
    installationIconModel: InstallationIconModel? = null,
    installationOngoingIconClicked: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {
    },
) {
    // derivedStateOf turns the per-frame collapsedFraction into a Boolean, so readers of
    // useCollapsedTitle recompose only when the value flips between expanded and collapsed, not on
    // every scroll frame.
    val useCollapsedTitle by remember {
        derivedStateOf {
            val collapsedFraction = scrollBehavior.state.collapsedFraction
            // collapsedFraction runs from 0 (fully expanded) to 1 (fully collapsed), and the
            // comparison is strict: at 0.5 the expanded title still shows, and at 0.51 the compact
            // title shows.
            collapsedFraction > 0.5
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Custom colors
        val customColors = TopAppBarDefaults.mediumTopAppBarColors(
            scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
        )

        // Main top app bar
        MediumTopAppBar(
            title = {
                if (useCollapsedTitle) {
                    // The compact title fills the width and uses TextAlign.Left, which is an
                    // absolute direction, so it stays on the left even in right-to-left layouts,
                    // unlike TextAlign.Start.
                    Text(
                        stringResource(titleRes),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left,
                        style = MaterialTheme.typography.headlineSmall
                    )
                } else {
                    // The expanded state resolves the same string resource but renders it through
                    // AxisTitleWithDot instead of plain Text.
                    AxisTitleWithDot(title = stringResource(id = titleRes))
                }
            },
            navigationIcon = {
                installationIconModel?.let {
                    // The navigation slot stays empty both when no model is given and when the
                    // model's visibility flag is false.
                    if (it.installationOngoingIsVisible) {
                        // A paused animation plays once, a playing one repeats
                        val installationIconIterations = when (it.installationAnimationState) {
                            // This when is used as a value, so it must cover every AnimationState;
                            // adding a state to that type means adding a branch here.
                            InstallationOngoingAnimationViewModelInterface.AnimationState.Paused -> INSTALLATION_ANIMATION_ITERATE_ONCE
                            // Int.MAX_VALUE as the iteration count makes the animation repeat for
                            // as long as it stays in the Playing state.
                            InstallationOngoingAnimationViewModelInterface.AnimationState.Playing -> Int.MAX_VALUE
                        }
                        // The fixed 12.dp start inset applies in addition to the padding from
                        // dimension resources on the animation inside.
                        Box(modifier = Modifier.padding(start = 12.dp), contentAlignment = Alignment.TopStart) {
                            // The label text comes from the model and the click handler from the
                            // caller, while the text style is fixed at black, 10sp, weight W100,
                            // in the lubalin font family.
                            InstallationOngoingAnimation(
                                modifier = Modifier.padding(
                                    start = dimensionResource(R.dimen.ongoing_installation_animation_compose_padding_start),
                                    end = dimensionResource(R.dimen.ongoing_installation_animation_compose_padding_end)),
                                textStyle = TextStyle(
                                    color = AxisColors.Black,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.W100,
                                    fontFamily = lubalin,
                                ),
                                animationSize = dimensionResource(R.dimen.ongoing_installation_indicator_size),
                                iterations = installationIconIterations,
                                labelTextResource = it.installationOngoingLabelResource,
                                onClick = installationOngoingIconClicked
                            )
                        }
                    }
                }
            },
            actions = actions,
            colors = customColors,
            scrollBehavior = scrollBehavior,
        )
    }
}
