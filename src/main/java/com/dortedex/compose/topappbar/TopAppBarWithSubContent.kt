/*
 * Stacks a caller-supplied top bar above a second Material 3 TopAppBar that holds the sub content,
 * with each bar driven by its own scroll behavior. The top bar's collapse progress sets the
 * background behind the sub content, so the lower bar's shade follows the upper bar while its
 * height follows its own behavior.
 */
package com.dortedex.compose.topappbar

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * The sub bar's container colors are transparent in both states so the background modifier shows
 * through; its default colors would otherwise paint over the blended color.
 */
@ExperimentalMaterial3Api
@Composable
fun TopAppBarWithSubContent(
    topBar: @Composable () -> Unit = {},
    subContent: @Composable () -> Unit = {},
    topBarScrollBehavior: TopAppBarScrollBehavior,
    subContentScrollBehavior: TopAppBarScrollBehavior,
) {

    // collapsedFraction runs from 0 when expanded to 1 when collapsed. Reading it during
    // composition makes this function recompose as the bar scrolls. FastOutLinearInEasing starts
    // slowly, so at a fraction of 0.5 the blend is still less than halfway toward
    // surfaceContainer.
    val topBarCollapsedFraction = topBarScrollBehavior.state.collapsedFraction
    // Blend from surface to surfaceContainer as the top bar collapses
    val topBarContainerColor = lerp(
        MaterialTheme.colorScheme.surface,
        MaterialTheme.colorScheme.surfaceContainer,
        FastOutLinearInEasing.transform(topBarCollapsedFraction)
    )

    // The column gets a bare Modifier with no size or padding, so it wraps its two children.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        /**
         * Top bar
         */
        topBar.invoke()

        /**
         * Sub content
         */
        TopAppBar(
            title = { subContent.invoke() },
            modifier = Modifier.background(topBarContainerColor),
            scrollBehavior = subContentScrollBehavior,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent
            ),
        )
    }

}
