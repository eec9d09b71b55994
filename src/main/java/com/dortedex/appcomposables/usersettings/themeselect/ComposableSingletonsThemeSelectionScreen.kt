/*
 * Holds the reusable composable lambdas for the theme selection screen. Two of them each draw the
 * auto-mirrored back arrow icon with no content description, and a third draws nothing.
 */
package com.dortedex.appcomposables.usersettings.themeselect

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object `ComposableSingletons$ThemeSelectionScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    // Intentionally renders nothing.
    internal val emptyContent: @Composable () -> Unit = {}
}
