/*
 * Turns offline sign-in states into a password prompt. A NeedPassword state logs a message and
 * shows a PasswordPromptDialog on the activity's fragment manager, and every other state is
 * ignored.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.offline.OfflineSignInClient
import com.dortedex.companion.offline.PasswordPromptDialog
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.FlowCollector

internal class OfflinePasswordPromptCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<OfflineSignInClient.OfflineSignInState> {

    override suspend fun emit(value: OfflineSignInClient.OfflineSignInState) {

        if (value !is OfflineSignInClient.OfflineSignInState.NeedPassword) {
            return
        }

        AxisLog.d("Password needed for site, launching password prompt.")
        // Runs any queued fragment transactions first, so the manager's state is current before
        // the dialog is added.
        activity.supportFragmentManager.executePendingTransactions()
        val pwdPromptDialog = PasswordPromptDialog()
        // The tag lets the dialog be found again through findFragmentByTag.
        pwdPromptDialog.show(activity.supportFragmentManager, "offline_password_prompt")
    }
}
