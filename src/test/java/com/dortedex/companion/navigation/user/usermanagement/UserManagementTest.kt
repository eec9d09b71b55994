package com.dortedex.companion.navigation.user.usermanagement

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.user.usermanagement.invitation.EditInvitationNavigationViewModel
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class UserManagementTest {
    private val shell = Shell(fresh = true)
    private var invite: ActivityController<InviteNewUserActivity>? = null

    @After
    fun stop() {
        runCatching { invite?.pause()?.stop()?.destroy() }
        shell.stop()
    }

    private val InviteNewUserActivity.page: View
        get() = (supportFragmentManager.findFragmentById(R.id.invitation_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun InviteNewUserActivity.next() {
        page.findViewById<View>(R.id.next_button).performClick()
        shell.settle(500)
    }

    private fun manageUsers(): InviteNewUserActivity {
        shell.openMoreTab()
        shell.tap(shell.activity.getString(R.string.user_tab_manage_users))
        val intent = shadowOf(shell.activity).nextStartedActivity
        val activity = Robolectric.buildActivity(InviteNewUserActivity::class.java, intent).setup().also { invite = it }.get()
        assertTrue(shell.waitFor { shell.view("Alex Berg", activity.window.decorView) != null })
        return activity
    }

    // A new user's invitation, from the list through the greeting and e-mail steps to the role step.
    private fun toRoleStep(activity: InviteNewUserActivity) {
        activity.findViewById<View>(R.id.add_user_icon).performClick()
        shell.settle(500)
        activity.next()
        activity.page.findViewById<EditText>(R.id.email_input).setText("robin.lee@company.example")
        shell.settle(500)
        activity.next()
    }

    // The phone turns: the activity is made anew. Robolectric's re-creation ends by focusing the new activity's window,
    // whose view root it finds none of here; that last step alone is let go.
    private fun turn() {
        try { invite!!.recreate() } catch (e: NullPointerException) {
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
    }

    // Alex Berg's role on the cloud's site House
    private fun alexRole() = Stubs.cloud.state.getAsJsonArray("sites").map { it.asJsonObject }.first { it["name"].asString == "House" }
        .getAsJsonArray("access").map { it.asJsonObject }.first { it["userId"].asString == "6f1c2a9e-0002" }

    // Manage users, from the more tab, lists the current site's users from the cloud (those invited too); a user's
    // address is refused at the e-mail step; a new user invited through the greeting, e-mail and role steps is invited on the cloud.
    @Test
    fun manageUsersListsTheSiteUsersAndInvitesANewOne() {
        shell.openMoreTab()
        shell.tap(shell.activity.getString(R.string.user_tab_manage_users))
        val intent = shadowOf(shell.activity).nextStartedActivity
        val activity = Robolectric.buildActivity(InviteNewUserActivity::class.java, intent).setup().also { invite = it }.get()
        assertTrue(shell.waitFor { shell.view("Alex Berg", activity.window.decorView) != null })
        // one invited to the site, pending, by the address the invitation went to
        assertTrue(shell.waitFor { shell.view("jo.lind@company.example", activity.window.decorView) != null })

        activity.findViewById<View>(R.id.add_user_icon).performClick()
        shell.settle(500)
        activity.next()
        // a user of the site is refused: the screen says the address is in use and next is disabled
        activity.page.findViewById<EditText>(R.id.email_input).setText("alex.berg@company.example")
        shell.settle(500)
        assertEquals(activity.getString(R.string.invitation_email_in_use), activity.page.findViewById<TextView>(R.id.alert_text).text.toString())
        assertFalse(activity.page.findViewById<View>(R.id.next_button).isEnabled)
        activity.page.findViewById<EditText>(R.id.email_input).setText("robin.lee@company.example")
        shell.settle(500)
        assertTrue(activity.page.findViewById<View>(R.id.next_button).isEnabled)
        activity.next()
        activity.page.findViewById<View>(R.id.operator_role).performClick()
        activity.next()
        activity.next()
        val invitations = Stubs.cloud.state.getAsJsonArray("invitations")
        assertTrue(invitations.toString(), shell.waitFor {
            invitations.map { it.asJsonObject }.any { it["inviteeEmail"].asString == "robin.lee@company.example" && it["siteName"].asString == "House" }
        })
        assertEquals("OPERATOR", invitations.last().asJsonObject["role"].asString)
        // sent, the flow closes and the site's user list opens anew
        assertTrue(activity.isFinishing)
        assertEquals(InviteNewUserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // The invitation's summary, once shown, leaves the main thread idle: the edit flags are not set back over and over.
    @Test
    fun theInvitationSummaryLeavesTheMainThreadIdle() {
        val activity = manageUsers()
        toRoleStep(activity)
        activity.next()
        var changes = 0
        ViewModelProvider(activity)[EditInvitationNavigationViewModel::class.java].editRoleModeDirection.observeForever { changes++ }
        shell.settle(500)
        assertEquals(1, changes)
    }

    // Back from an invitation to the list, once its role is chosen: no user is given that role, and nothing crashes.
    @Test
    fun backingOutOfAnInvitationChangesNoUsersRole() {
        val activity = manageUsers()
        val sites = Stubs.cloud.state.getAsJsonArray("sites").toString()
        toRoleStep(activity)
        activity.page.findViewById<View>(R.id.admin_role).performClick()
        activity.next()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.invitation_nav_host_fragment) as NavHostFragment).navController
        repeat(5) { if (nav.currentDestination?.id != R.id.userManagementFragment) { activity.onBackPressedDispatcher.onBackPressed(); shell.settle(500) } }
        assertEquals(R.id.userManagementFragment, nav.currentDestination?.id)
        shell.settle(1500)
        assertEquals(sites, Stubs.cloud.state.getAsJsonArray("sites").toString())
    }

    // A user's sheet open as the phone turns shows anew and changes that user's role, once: when the role has since
    // changed on the cloud, a later turn sends no earlier choice again.
    @Test
    fun aUsersSheetOutlivesATurnAndItsRoleIsSentOnce() {
        manageUsers().let { a -> var v: View? = shell.view("Alex Berg", a.window.decorView); while (!v!!.isClickable) v = v.parent as View; v.performClick() }
        shell.settle(500)
        turn()
        val activity = invite!!.get()
        shell.settle(500)
        (activity.supportFragmentManager.findFragmentByTag("edit_user_options_bottom_sheet_fragment_tag") as DialogFragment)
            .requireView().findViewById<View>(R.id.edit_user).performClick()
        shell.settle(500)
        activity.page.findViewById<View>(R.id.operator_role).performClick()
        activity.next()
        assertTrue(shell.waitFor { alexRole()["role"].asString == "OPERATOR" })
        alexRole().addProperty("role", "VIEWER")
        turn()
        shell.settle(1500)
        assertEquals("VIEWER", alexRole()["role"].asString)
    }
}
