/*
 * Drives the notification rationale through a Shell built with notifications not allowed. Once the
 * rationale fragment shows, tapping its allow text must make the activity request
 * POST_NOTIFICATIONS. Feeding back a granted result must then remove the fragment and leave
 * exactly one stored decision. The shell is stopped in finally, so a failing assertion does not
 * leave it running.
 */
package com.dortedex.companion.permission

import android.Manifest
import android.content.pm.PackageManager
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.permission.SupportedRationalePermission
import com.dortedex.companion.navigation.Shell
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Permission rationale: the navigation shell shows the notification rationale while the permission is
 * neither granted nor answered; allowing asks the system, and the answer takes the rationale away for good.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionRationaleTest {

    @Test
    fun allowingTheNotificationRationaleRequestsThePermissionAndRemembersTheAnswer() {
        val shell = Shell(notificationsAllowed = false)
        try {
            assertTrue(shell.waitFor { shell.fragment<PermissionRationaleFragment>() != null })
            shell.tap(shell.activity.getString(R.string.permission_rationale_allow_permission))

            // Robolectric records the request instead of showing a system dialog. The test answers
            // it itself with the same request code and permissions.
            val request = shadowOf(shell.activity).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
            shell.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

            assertTrue(shell.waitFor { shell.fragment<PermissionRationaleFragment>() == null })
            // first() takes the decisions flow's current stored value. The list must hold exactly
            // one granted decision, so a second write for the same permission would fail the
            // check.
            val decisions = runBlocking { RationalePermissionInteractionDataStore.instance.decisions.first() }
            assertEquals(listOf(PermissionDecision(SupportedRationalePermission.POST_NOTIFICATIONS, true)), decisions)
        } finally {
            shell.stop()
        }
    }
}
