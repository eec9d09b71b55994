/*
 * Wraps SnackbarHostContent in AppTheme so snackbars use the app's theme; the activity sets it as
 * the invitation snackbar's content.
 */
package com.dortedex.companion.navigation

import androidx.compose.runtime.Composable

import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.navigation.snackbar.SnackbarViewModel

class SnackbarThemeContent(private val viewModel: SnackbarViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            SnackbarHostContent(viewModel)()
        }
    }
}
