/*
 * Wraps InsecureOfflineModeDialogContent in AppTheme so the dialog is drawn with the app's theme;
 * the activity sets this as the offline dialog's content.
 */
package com.dortedex.companion.navigation

import androidx.compose.runtime.Composable

import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.offline.InsecureDialogViewModel

class InsecureOfflineModeThemeContent(private val viewModel: InsecureDialogViewModel) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            InsecureOfflineModeDialogContent(
                viewModel
            )()
        }
    }
}
