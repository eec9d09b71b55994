package com.dortedex.companion.connectapi

import android.os.Looper
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.connectapi.userservice.CompanionUserApi
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.FutureTask

// A call that answers 401 refreshes the tokens (and still fails, as the client says); the next call
// goes through with the new token.
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    @After
    fun stop() = Stubs.stop()

    /** Runs [block] off the main thread, as the app's calls run, while the main looper delivers AppAuth's answers. */
    private fun <T> offMain(block: () -> T): Result<T> {
        val task = FutureTask { runCatching(block) }
        Thread(task).start()
        while (!task.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return task.get()
    }

    @Test
    fun aRejectedTokenIsRefreshedForTheNextCall() {
        Stubs.start()
        SignedIn.signIn()
        val before = AuthenticationPreferences.instance.authState.accessToken
        Stubs.auth.expireAccessTokens()
        val users = CompanionUserApi()

        val first = offMain { users.getUserInformation() }
        assertTrue("$first", first.exceptionOrNull() is InvalidCredentialsConnectApiException)
        val after = AuthenticationPreferences.instance.authState.accessToken
        assertNotEquals(before, after)
        assertTrue(Stubs.auth.isValid(after))
        assertEquals("sam.taylor@company.example", offMain { users.getUserInformation() }.getOrThrow()?.email)
    }
}
