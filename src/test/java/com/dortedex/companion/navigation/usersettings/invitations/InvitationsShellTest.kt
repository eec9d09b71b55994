package com.dortedex.companion.navigation.usersettings.invitations

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.navigation.Shell
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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

    /** A finger's tap (down, then up) in the invitations window at the centre of the last composable showing [text]. */
    private fun fingerTap(text: String) {
        val node = shell.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> text in t.text } == true }
        val centre = node.boundsInWindow.center
        val window = shell.fragment<InvitationsDialogFragment>()!!.dialog!!.window!!.decorView
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            MotionEvent.obtain(time, time, it, centre.x, centre.y, 0).apply { window.dispatchTouchEvent(this) }.recycle()
        }
        shell.settle(500)
    }

    // Adds Lind studio's invitation beside Berg office's and accepts it in the invitations list; returns the cloud's invitations.
    private fun acceptLindStudiosInvitation(): JsonArray {
        val invitations = Stubs.cloud.state.getAsJsonArray("invitations")
        invitations.add(invitations[0].deepCopy().asJsonObject.apply {
            addProperty("arn", "arn:invitation:inv-0003"); addProperty("organizationId", "2b7d0c11-org7")
            addProperty("organizationName", "Lind studio"); addProperty("siteId", "c7-site7"); addProperty("siteName", "Studio")
        })
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.moreFragment
        shell.settle(500)
        shell.tap("User settings")
        assertTrue(shows(text(R.string.invitation_title)))
        shell.tap(text(R.string.invitation_title))
        assertTrue(shows("Lind studio"))
        fingerTap(text(R.string.invitation_menu_item_accept_action))
        assertTrue(shows(text(R.string.invitation_list_listitem_action_accepted_title)))
        return invitations
    }

    // The cloud's pending invitation shows the snackbar naming its organisation and the count badge on the
    // more tab's user settings; the snackbar's view action expands it into the invitation sheet.
    @Test
    fun pendingInvitationShowsTheSnackbarAndTheBadge() {
        assertTrue(shows(text(R.string.invitation_snackbar_single_invitation_message, "Berg office")))
        shell.tap(text(R.string.invitation_snackbar_action_view))
        assertTrue(shows(text(R.string.invitation_expanded_popup_single_invitation_title)))

        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.moreFragment
        assertTrue(shell.waitFor { "1" in shell.texts() })
    }

    // The decline-all success event carries the number of invitations as their count, as the accept-all one does.
    @Test
    fun declineAllSuccessEventCarriesTheCount() {
        assertEquals(2, DeclineAllInvitationsEvent.success(2).params.getInt(InvitationEventParameter.COUNT.analyticsId))
    }

    // With two invitations received, the second's accept and the batch decline all take a finger's tap in the
    // list; the accepted one is accepted on the cloud, the other declined, and the site the accepted one grants comes
    // back in the cloud's next site list, which the shell reads when it returns to the front (a phone-sized screen, text measured as drawn).
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun acceptedInvitationsSiteIsReadBackFromTheCloud() {
        val invitations = acceptLindStudiosInvitation()
        fingerTap(text(R.string.invitation_list_batchoperations_decline_all_button_title))
        assertTrue(shows(text(R.string.invitation_list_listitem_action_declined_title)))
        assertTrue(invitations.none { it.asJsonObject["inviteeEmail"].asString == "sam.taylor@company.example" })

        shell.fragment<InvitationsDialogFragment>()!!.dismiss()
        shell.controller.pause().resume()
        assertTrue(shell.waitFor { "Studio" in siteNames() && "Office" !in siteNames() })
    }

    // A decline-all that fails (Berg office's invitation gone from the cloud) keeps Lind studio's earlier accept shown.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun failedDeclineAllKeepsTheAcceptedInvitation() {
        val invitations = acceptLindStudiosInvitation()
        invitations.remove(0)
        fingerTap(text(R.string.invitation_list_batchoperations_decline_all_button_title))
        shell.settle(1000)
        assertTrue(shell.texts().any { text(R.string.invitation_list_listitem_action_accepted_title) in it })
    }
}
