package com.dortedex.companion.navigation.usersettings

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.login.LoginActivity
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.stubs.Stubs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Signing out from the user settings, confirmed, revokes the access token at the tokenizer and the refresh
// token at the sign-in service, and opens login (the wipe of the local data is CompanionCoreTest's).
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    @Test
    fun signingOutRevokesTheTokensAndOpensLogin() {
        SignedIn.onMoreTab { shell ->
            assertTrue(shell.waitFor { shell.fragment<UserSettingsFragment>() != null })
            // the side panel's sign-out row hands its click to the screen's view model
            ViewModelProvider(shell.fragment<UserSettingsFragment>()!!)[UserSettingsScreenViewModel::class.java].onClickSignOut()
            assertTrue(shell.waitFor { shell.fragments().any { it.tag == "sign_out_dialog_fragment" } })
            val confirm = shell.fragments().single { it.tag == "sign_out_dialog_fragment" } as DialogFragment
            (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            val app = shadowOf(shell.activity.application)
            var login = false
            assertTrue(shell.waitFor {
                while (true) {
                    val started = app.nextStartedActivity ?: break
                    if (started.component?.className == LoginActivity::class.java.name) login = true
                }
                login && Stubs.auth.revoked.size == 2
            })
            // the tokens revoked are the ones the app held last: no longer honoured
            assertTrue(Stubs.auth.revoked.none { Stubs.auth.isValid(it) })
            assertFalse(AuthenticationPreferences.instance.isAuthorized)
        }
    }
}
