package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.navigation.Shell
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class InvitationsShellTest {
    private val shell = Shell(fresh = true)

    @After
    fun stop() {
        shell.stop()
        io.shutdown()
    }

    private fun text(id: Int, vararg args: Any) = shell.activity.getString(id, *args)
    private val io = Executors.newSingleThreadExecutor()
    private fun siteNames() = io.submit<List<String>> {
        CompanionDatabase.getInstance().folderDataDao().getAllSynchronously().orEmpty().map { it.name }
    }.get()
    private fun shows(text: String) = shell.waitFor { shell.texts().any { text in it } }

    // B4: the cloud's pending invitation shows the snackbar naming its organisation and the count badge on the
    // more tab's user settings; the snackbar's view action expands it into the invitation sheet.
    @Test
    fun pendingInvitationShowsTheSnackbarAndTheBadge() {
        assertTrue(shows(text(R.string.invitation_snackbar_single_invitation_message, "Berg office")))
        shell.tap(text(R.string.invitation_snackbar_action_view))
        assertTrue(shows(text(R.string.invitation_expanded_popup_single_invitation_title)))

        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.moreFragment
        assertTrue(shell.waitFor { "1" in shell.texts() })
    }

    // H3: an invitation accepted in the received-invitations list is accepted on the cloud, and the site it
    // grants comes back in the cloud's next site list, which the shell reads when it returns to the front.
    @Test
    fun acceptedInvitationsSiteIsReadBackFromTheCloud() {
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.moreFragment
        shell.settle(500)
        shell.tap("User settings")
        assertTrue(shows(text(R.string.invitation_title)))
        shell.tap(text(R.string.invitation_title))
        assertTrue(shows(text(R.string.invitation_menu_item_accept_action)))
        shell.tap(text(R.string.invitation_menu_item_accept_action))
        assertTrue(shows(text(R.string.invitation_list_listitem_action_accepted_title)))
        assertTrue(Stubs.cloud.state.getAsJsonArray("invitations").none { it.asJsonObject["inviteeEmail"].asString == "sam.taylor@company.example" })

        shell.fragment<InvitationsDialogFragment>()!!.dismiss()
        shell.controller.pause().resume()
        assertTrue(shell.waitFor { "Office" in siteNames() })
    }
}
