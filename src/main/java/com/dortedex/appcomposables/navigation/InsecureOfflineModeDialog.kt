package com.dortedex.appcomposables.navigation

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun InsecureOfflineModeDialog(
    viewModel: InsecureDialogViewModelInterface,
) {
    // Starts false so nothing shows before the first emission; collection pauses below STARTED.
    val isVisible by viewModel.isVisible.collectAsStateWithLifecycle(false)

    if (isVisible) {
        // Back press and outside taps do nothing, so only a button closes it, once isVisible turns
        // false.
        AlertDialog(
            onDismissRequest = {/*no-op*/ },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.allowInsecureOfflineSignIn()
                }) {
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    viewModel.denyInsecureOfflineSignIn()
                }) {
                }
            },
            icon = {},
            title = {},
            text = {},
        )
    }
}
