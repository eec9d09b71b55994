/*
 * Shows the install-device label on an empty-state button, forwarding clicks and the theme flag.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString

@Composable
private fun InstallDeviceButton(
    onInstallDeviceClick: () -> Unit,
    isDarkTheme: Boolean
) {
    // The forwarding lambda is remembered keyed on the callback, and is reused until the callback
    // changes.
    EmptyStateButton(
        remember(onInstallDeviceClick) { { onInstallDeviceClick() } },
        UiString.Resource(
            R.string.navigation_info_view_button_install_device,
        ),
        isDarkTheme
    )
}
