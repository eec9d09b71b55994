/*
 * Composable content that draws the insecure offline-mode dialog for the given view model, with no
 * theme of its own around it.
 */
package com.dortedex.companion.navigation

import androidx.compose.runtime.Composable

import com.dortedex.appcomposables.navigation.InsecureOfflineModeDialog
import com.dortedex.companion.offline.InsecureDialogViewModel

class InsecureOfflineModeDialogContent(private val viewModel: InsecureDialogViewModel) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        InsecureOfflineModeDialog(
            viewModel
        )
    }
}
