/*
 * Runs the sign-in flow and publishes its progress as LiveData. The starting state comes from
 * whether the stored preferences are already authorized. startLoginAsync first sets LOADING and
 * runs authentication on the injected dispatcher. It then records the session start and the
 * analytics event before switching to LOGGED_IN and stamping the last successful refresh. If
 * authentication throws, the later steps are skipped and the state stays LOADING.
 */
package com.dortedex.companion.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.AnalyticsAuthorization
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.SessionDurationTracker
import com.dortedex.companion.curity.myaxis.MyAxisService
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginClient(
    private val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance,
    private val authService: MyAxisService = MyAxisService(CompanionApplication.context),
    private val sessionDurationTracker: SessionDurationTracker = SessionDurationTracker(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    enum class LoginState {
        LOADING, LOGGED_IN
    }

    private val _loginState: MutableLiveData<LoginState> = MutableLiveData(
        if (authenticationPreferences.isAuthorized) LoginState.LOGGED_IN else LoginState.LOADING
    )
    val loginState: LiveData<LoginState> = _loginState

    suspend fun startLoginAsync() {
        _loginState.value = LoginState.LOADING
        // Only authenticate is moved off the caller's thread. Setting value on MutableLiveData
        // must happen on the main thread, so callers need to start this from a main-thread
        // coroutine.
        withContext(dispatcher) {
            authService.authenticate()
        }
        AxisLog.d("LOGGED IN!")

        sessionDurationTracker.signIn()
        AnalyticsAuthorization.logSuccessfulUserSignIn()

        _loginState.value = LoginState.LOGGED_IN
        authenticationPreferences.updateLastSuccessRefresh()
    }
}
