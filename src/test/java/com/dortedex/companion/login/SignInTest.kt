/*
 * Drives the app from process start through AppDriver commands such as start, tap, wait, browser,
 * intent and home, while the stubs answer. Each test checks which activity ends up on top: after
 * signing in, after a refused redirect, after leaving the sign-in page, and after asking for help.
 * Other tests check that a tap hidden under another view or dialog fails with an explanatory
 * error. Every test begins signed out and closes the driver and the stubs afterwards.
 */
package com.dortedex.companion.login

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.navigation.NavigationWrapperActivity
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.start.AppDriver
import com.dortedex.stubs.Stubs
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// Start, sign in, app links and the OAuth redirect, landing help: from the launcher,
// as a person goes, with the stand-in authorization server.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {
    private val driver by lazy { Stubs.start(); AppDriver() }

    /**
     * Runs before every test, so each test starts with no stored authorization.
     */
    @Before
    fun signedOut() = AuthenticationPreferences.instance.clearAsync()

    @After
    fun stop() {
        driver.close()
        Stubs.stop()
    }

    @Test
    fun startShowsLoginAndStraightTheShellWhenSignedIn() {
        // drive returns the activity on top once all its commands have run.
        val login = driver.drive("start")
        assertTrue(login is LoginActivity)
        assertNotNull(login.findViewById(com.dortedex.companion.R.id.login_button))

        // With a stored sign-in, a second start skips login and opens the navigation shell.
        SignedIn.signIn()
        assertTrue(driver.drive("start") is NavigationWrapperActivity)
    }

    @Test
    fun aButtonUnderAnotherViewTakesNoTap() {
        val login = driver.drive("start")
        // An empty clickable view now covers the whole content. The driver refuses to tap through
        // it, throwing IllegalStateException that names the view it lands on, and login stays on
        // top.
        login.findViewById<ViewGroup>(android.R.id.content)
            .addView(View(login).apply { isClickable = true }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        driver.drive("wait 100")
        val failure = assertThrows(IllegalStateException::class.java) { driver.drive("tap login_button") }
        assertTrue(failure.message, failure.message!!.contains("lands on View"))
        assertTrue(driver.drive("wait 500") is LoginActivity)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aComposableUnderADialogTakesNoTap() {
        // "Sign out" is tapped while the invitation snackbar shows (the side panel ends above it)
        driver.drive("start", "tap login_button", "wait 1500", "browser", "wait 2000",
            "tap \"Permission rationale allow permission\"", "wait 500", "tap moreFragment", "wait 1000",
            "tap \"User settings\"", "wait 2000", "tap \"Sign out\"", "wait 1000")
        // the sign-out dialog's window lies over the user settings' "Sign out"
        val failure = assertThrows(IllegalStateException::class.java) { driver.drive("tap \"Sign out\"") }
        // The message distinguishes this case, a dialog window lying over the target, from a view
        // lying over it in the same window.
        assertTrue(failure.message, failure.message!!.contains("window over it"))
    }

    @Test
    fun signingInOnTheBrowserPageOpensTheShellWithLiveTokens() {
        // "browser" completes the sign-in page, and the OAuth redirect brings the app back to the
        // shell.
        val top = driver.drive("start", "tap login_button", "wait 1500", "browser", "wait 2000")
        assertTrue(top is NavigationWrapperActivity)
        // The stored auth state must be authorized, and its access token must be one the stub
        // server issued and still accepts.
        val state = AuthenticationPreferences.instance.authState
        assertTrue(state.isAuthorized)
        assertTrue(Stubs.auth.isValid(state.accessToken))
    }

    @Test
    fun aDeniedRedirectLeavesTheUserSignedOutAndAnOtherLinkOpensLogin() {
        driver.drive("start", "tap login_button", "wait 1500")
        // A redirect carrying error=access_denied returns to login without authorizing. An app
        // link with any other path also lands on login.
        val top = driver.drive("intent https://www.vendor.example/app/companion?callback=vendor&error=access_denied", "wait 500")
        assertTrue(top is LoginActivity)
        assertFalse(AuthenticationPreferences.instance.isAuthorized)

        assertTrue(driver.drive("intent https://www.vendor.example/app/other") is LoginActivity)
    }

    // Back from the sign-in page without signing in (the app's page shows again) ends the sign-in, with no error shown.
    @Test
    fun leavingTheSignInPageEndsTheSignInQuietly() {
        val login = driver.drive("start", "tap login_button", "wait 1500", "home", "wait 1000") as LoginActivity
        // An empty set of child jobs in the view model's scope shows the sign-in coroutine was
        // ended rather than left waiting. The absent dialog tag shows no failure was reported.
        assertTrue(ViewModelProvider(login)[LoginViewModel::class.java].viewModelScope.coroutineContext.job.children.none())
        assertNull(login.supportFragmentManager.findFragmentByTag("login_failed_dialog_tag"))
    }

    @Test
    fun helpOpensTheLandingHelp() {
        val top = driver.drive("start", "tap help")
        // The exact class is compared, so a subclass of LandingHelpActivity would not pass.
        assertEquals(LandingHelpActivity::class.java, top.javaClass)
    }
}
