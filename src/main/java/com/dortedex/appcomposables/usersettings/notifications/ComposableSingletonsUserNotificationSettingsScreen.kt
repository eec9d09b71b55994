/*
 * Holds one reusable composable lambda that draws the localized notifications title string through
 * AxisTitleWithDot.
 */
package com.dortedex.appcomposables.usersettings.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R
import com.dortedex.compose.text.AxisTitleWithDot

object `ComposableSingletons$UserNotificationSettingsScreenKt` {
    internal val notificationsTitle: @Composable () -> Unit = {
        AxisTitleWithDot(
            text = stringResource(R.string.notifications_title)
        )
    }
}
