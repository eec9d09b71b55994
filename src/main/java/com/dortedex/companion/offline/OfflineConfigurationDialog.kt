/*
 * Shows a two-button dialog saying device configuration is unavailable in offline mode. The user
 * can either leave offline mode or simply acknowledge the message.
 */
package com.dortedex.companion.offline

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dortedex.companion.R
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.dialogData

private const val TAG = "offline_configuration_dialog"

fun Context.showConfigurationNotAllowedInOfflineModeDialog(fragmentManager: FragmentManager) {
    val data = dialogData {
        titleRes = R.string.offline_mode_device_config_dialog_title
        messageRes = R.string.offline_mode_device_config_dialog_message
        withTwoButtons {
            positiveLabelRes = R.string.offline_mode_dialog_leave_option
            negativeLabelRes = R.string.app_ok
            // Only the positive button has an action: it sets the shared OfflineManager state back
            // to Online.
            positiveAction = { OfflineManager.instance().leaveOfflineMode() }
        }
    }

    DialogManager.showDialog(this, fragmentManager, TAG, data)
}
