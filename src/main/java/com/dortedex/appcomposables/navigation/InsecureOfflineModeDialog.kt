/*
 * Shows a warning alert dialog while the view model's visibility flow holds true, and passes Allow
 * and Deny taps to the matching view model callbacks; the dialog only goes away once the flow
 * emits false.
 */
package com.dortedex.appcomposables.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dortedex.appcomposables.R

@Composable
fun InsecureOfflineModeDialog(
    viewModel: InsecureDialogViewModelInterface,
) {
    // Starts as false, so nothing shows before the first emission; collection pauses while the
    // lifecycle is below STARTED.
    val isVisible by viewModel.isVisible.collectAsStateWithLifecycle(false)

    if (isVisible) {
        // Back presses and outside taps do nothing, so only a button tap reaches the view model.
        AlertDialog(
            onDismissRequest = {/*no-op*/ },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.allowInsecureOfflineSignIn()
                }) {
                    Text(stringResource(R.string.allow_action))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    viewModel.denyInsecureOfflineSignIn()
                }) {
                    Text(stringResource(R.string.deny_action))
                }
            },
            icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
            title = { Text(stringResource(R.string.offline_mode_insecure_dialog_title)) },
            text = { Text(stringResource(R.string.offline_mode_insecure_dialog_message)) },
        )
    }
}
