/*
 * Runs the invite-new-user flow. onCreate takes an InviteFolder from the launching Intent and
 * builds two view models from its ids. The nav graph depends on the add-user greeting preference.
 * Callers launch it through startActivity, which stores the folder under the key that onCreate
 * reads.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.lib.log.AxisLog

class InviteNewUserActivity : InvitationNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (intent.extras
            ?.get(INVITE_NEW_USER_INSTRUCTION_KEY)
            ?.let {
                // A missing extra, or an extra of another type, gives null here and leads to the
                // error branch.
                it as? InviteFolder
            } ?: run {
            AxisLog.e("Failed to get instruction content")
            finish()
            // Returning stops onCreate before any view model is built without a folder.
            return
        }).let {
            createViewModel { UserManagementViewModel(folderId = it.folderId, organizationId = it.organizationId) }
            createViewModel { UserInviteInstructions(folderId = it.folderId) }
        }
    }

    /**
     * This is read once, when the instance is constructed, so the preference applies per activity
     * instance.
     */
    override val navGraphId: Int = InvitationPreferences(CompanionApplication.context).showAddUserGreeting.let {
        if (it) R.navigation.navigation_graph_new_user_with_greeting else R.navigation.navigation_graph_new_user_no_greeting
    }

    companion object {
        fun startActivity(context: Context, inviteFolder: InviteFolder) {
            val intent = Intent(context, InviteNewUserActivity::class.java)
            intent.putExtra(INVITE_NEW_USER_INSTRUCTION_KEY, inviteFolder)
            context.startActivity(intent)
        }

        const val INVITE_NEW_USER_INSTRUCTION_KEY = "new_user_instruction_bundle_key"
    }
}
