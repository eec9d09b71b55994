/*
 * Renders the given string as plain Text; the RowScope receiver limits calls to row content.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ButtonTextLabel(buttonText: String) {
    Text(text = buttonText)
}
