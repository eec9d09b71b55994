/*
 * Composable content showing a Material 3 SnackbarHost bound to the view model's
 * snackbarHostState.
 */
package com.dortedex.companion.navigation

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable

import com.dortedex.companion.navigation.snackbar.SnackbarViewModel

class SnackbarHostContent(val viewModel: SnackbarViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(viewModel.snackbarHostState)
    }
}
