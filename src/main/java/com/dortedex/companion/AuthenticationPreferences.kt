/*
 * Keeps the user's AppAuth AuthState in encrypted shared preferences and publishes whether it is
 * authorized through a StateFlow. The state is read once at construction. Each assignment to
 * authState updates the flow and writes the serialized state back. getAccessToken blocks its
 * caller while AppAuth refreshes tokens, tracks unanswered refreshes with a persisted counter and
 * a last-success timestamp, and triggers an app-wide sign-out on grant or client errors. A
 * separate preference records why the user was signed out, and one shared instance is reached
 * through the companion object.
 */
package com.dortedex.companion

import android.content.Context
import com.dortedex.companion.curity.myaxis.MyAxisHasher
import com.dortedex.companion.curity.myaxis.MyAxisService
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

class AuthenticationPreferences private constructor(context: Context, var service: MyAxisService = MyAxisService(context)) :
    CryptoPrefsHelper(context, AUTH_PREFS_NAME, KeyStoreHelper("Companion").getSecretKey()) {

    // Wraps AuthState state value with an authorization state
    sealed interface AuthorizationState {
        /**
         * updateAuthorizedState accepts only Determined states, so Undetermined can never be set
         * through it.
         */
        sealed interface Determined: AuthorizationState
        object Undetermined: AuthorizationState
        object Authorized: Determined
        object Unauthorized: Determined
    }

    /**
     * Starts as Undetermined and stays so until authState is assigned or getAccessToken runs,
     * because the value loaded at construction bypasses the setter.
     */
    private val _authorizationFlow = MutableStateFlow<AuthorizationState>(AuthorizationState.Undetermined)
    val authorizationFlow: StateFlow<AuthorizationState>
        get() = _authorizationFlow

    // Cached AuthState of the current user, holds saved authorization details
    // On updates the authState is serialized and stored persistently, updating the authorisation
    // state
    var authState: AuthState = loadAuthState()
        /**
         * Shares the object's monitor with getAccessToken; the flow is updated before the new
         * state is committed to storage.
         */
        @Synchronized set(value) {
            field = value
            _authorizationFlow.value = if (value.isAuthorized) {
                AuthorizationState.Authorized
            } else AuthorizationState.Unauthorized

            storeAuthState()
        }

    // Authorization state of the cached AuthState
    val isAuthorized
        get() = authState.isAuthorized

    companion object {
        private const val AUTH_PREFS_NAME = "auth_prefs_file"
        private const val AUTH_PREFS_KEY = "auth_state_json"
        private const val USER_SIGNED_OUT_KEY = "user_singed_out"
        private const val ONGOING_REFRESH_KEY = "ongoing_refresh_key"
        private const val LAST_SUCCESS_REFRESH_KEY = "last_success_refresh_key"
        const val PIAKey = "<PIA_KEY>"
        private val DEPRECATED_KEYS = arrayOf("SessionId", "last_renew")

        /**
         * Builds the instance with the default MyAxisService; testConstruct and setInstance let a
         * different service or instance be used instead.
         */
        private object AuthPrefsHelperSingletonHolder : OneParamSingletonHolder<AuthenticationPreferences, Context>({
            context -> AuthenticationPreferences(context)
        })

        val instance: AuthenticationPreferences
            get() = AuthPrefsHelperSingletonHolder.getInstance(CompanionApplication.context)

        internal fun testConstruct(context: Context, service: MyAxisService): AuthenticationPreferences {
            return AuthenticationPreferences(context, service)
        }

        /**
         * Set the single instance of a AuthenticationPreferences.
         * @param authenticationPreferences the AuthenticationPreferences that will become the
         * single instance.
         */
        fun setInstance(authenticationPreferences: AuthenticationPreferences) {
            AuthPrefsHelperSingletonHolder.setInstance(authenticationPreferences)
        }

        /**
         * Holder enum for unauthorized status, stored when signing out
         */
        enum class UnauthorizedStatusEnum(val reason: String) {
            LOGGED_OUT("user_signed_out"),
            SESSION_EXPIRED("session_expired"),
            UNKNOWN("unknown");

            companion object {
                fun fromSessionExpired(sessionExpired: Boolean) = when (sessionExpired) {
                    true -> SESSION_EXPIRED
                    false -> LOGGED_OUT
                }

                /**
                 * Maps the string stored by signOut back to its entry; null, as after
                 * clearUnauthorizedStatus, or any other string gives UNKNOWN.
                 */
                fun fromValue(value: String?): UnauthorizedStatusEnum = when (value) {
                    SESSION_EXPIRED.reason -> SESSION_EXPIRED
                    LOGGED_OUT.reason -> LOGGED_OUT
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * A missing or empty stored value yields a fresh, unauthorized AuthState; a stored value that
     * is not valid AuthState JSON makes jsonDeserialize throw during construction.
     */
    private fun loadAuthState(): AuthState {
        return getEncrypted(AUTH_PREFS_KEY)
            .takeIf { !it.isNullOrEmpty() }?.let {
                AuthState.jsonDeserialize(it)!!
            } ?: AuthState()
    }

    /**
     * Serialize the authentication state (contains the service discovery info plus the tokens)
     * and store it locally.
     */
    internal fun storeAuthState() {
        authState.jsonSerializeString()?.let {
            // Uses commit, so the encrypted JSON is written before this returns, unlike the apply
            // calls elsewhere in the class.
            prefs.edit().apply {
                putEncrypted(AUTH_PREFS_KEY, it)
                commit()
            }
        }
    }

    public override fun clearAsync() {
        // Goes through the setter, so the flow turns Unauthorized and an empty state is committed
        // before the key is removed asynchronously below.
        authState = AuthState()
        prefs.edit().apply {
            remove(AUTH_PREFS_KEY)
            remove(LAST_SUCCESS_REFRESH_KEY)
            remove(ONGOING_REFRESH_KEY)
            apply()
        }
    }

    /**
     * Get the UnauthorizedStatusEnum stored on sign out.
     */
    fun getUnauthorizedStatus() = UnauthorizedStatusEnum.fromValue(prefs.getString(USER_SIGNED_OUT_KEY, null))

    fun signOut(sessionExpired: Boolean = false) {
        prefs.edit().apply {
            // Only records the reason; the stored AuthState and tokens are left untouched here.
            putString(USER_SIGNED_OUT_KEY, UnauthorizedStatusEnum.fromSessionExpired(sessionExpired).reason)
            apply()
        }
    }

    fun clearUnauthorizedStatus() {
        prefs.edit().apply {
            remove(USER_SIGNED_OUT_KEY)
            apply()
        }
    }

    fun cleanDeprecatedData(): Boolean {
        AxisLog.d("Clear deprecated authentication data.")
        DEPRECATED_KEYS.forEach {
            // Each key is removed and applied through its own editor; the method returns true in
            // every case.
            prefs.edit().remove(it).apply()
        }
        return true
    }

    /**
     * Returns the access token, refreshing the tokens first if they are out of date
     * or if forceRefresh is set.
     */
    @Synchronized
    fun getAccessToken(forceRefresh: Boolean = false): String {
        // Proceeds only when authorized and the refresh token differs from the empty string;
        // otherwise the flow is set Unauthorized and an empty token is returned.
        if (authState.isAuthorized && authState.refreshToken != "") {
            var sessionExpired = false
            var error: Exception? = null
            // runBlocking with suspendCoroutine holds the calling thread, and this object's lock,
            // until AppAuth invokes the callback below.
            runBlocking {
                var renew = false
                if (forceRefresh) {
                    // AppAuth's needsTokenRefresh flag makes performActionWithFreshTokens refresh
                    // even when the access token has not expired.
                    authState.needsTokenRefresh = forceRefresh
                }
                val oldAccessToken = authState.accessToken
                val oldRefreshToken = authState.refreshToken ?: ""
                // A counter above zero means an earlier refresh was counted in by
                // updateRefreshRequested but its callback never counted it out.
                if (missedTokenResponse()) {
                    AxisLog.w("Did not receive reply to last requestrefresh. Last success: ${getDurationSinceLastSuccessfulRefresh()} days ago.")
                }
                if (authState.needsTokenRefresh) {
                    // renew ties this increment to the decrement in the callback, so a completed
                    // refresh returns the counter to its previous value.
                    renew = true
                    updateRefreshRequested()
                    AxisLog.d("Will refresh tokens")
                }
                suspendCoroutine { continuation ->
                    authState.performActionWithFreshTokens(service.authService) { _, _, ex ->
                        if (renew) {
                            updateRefreshRequested(true)
                        }
                        ex?.let {
                            AxisLog.w("Unable to refresh token ($it)", it)
                            authState.refreshToken?.let { refreshToken ->
                                AxisLog.w("Refresh token hash before error: ${MyAxisHasher.getHashForValue(oldRefreshToken)}")
                                AxisLog.w("Refresh token hash on error: ${MyAxisHasher.getHashForValue(refreshToken)}")
                            }
                            // These errors mean the grant or client was rejected, so the session
                            // is treated as expired and sign-out runs after the blocking section
                            // ends.
                            if (ex == AuthorizationException.AuthorizationRequestErrors.CLIENT_ERROR ||
                                ex == AuthorizationException.AuthorizationRequestErrors.UNAUTHORIZED_CLIENT ||
                                ex == AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED ||
                                ex == AuthorizationException.TokenRequestErrors.INVALID_CLIENT ||
                                ex == AuthorizationException.TokenRequestErrors.INVALID_GRANT ||
                                ex == AuthorizationException.TokenRequestErrors.CLIENT_ERROR) {
                                sessionExpired = true
                                error = ex
                            } else if (ex == AuthorizationException.AuthorizationRequestErrors.TEMPORARILY_UNAVAILABLE || ex == AuthorizationException.GeneralErrors.NETWORK_ERROR) {
                                ConnectivityTracker.instance().pingUntilConnection()
                            }
                        } ?: run {
                            // The callback also succeeds without a refresh; only a change in
                            // either token records the timestamp and persists the state.
                            if (oldAccessToken != authState.accessToken || oldRefreshToken != authState.refreshToken) {
                                updateLastSuccessRefresh()
                                AxisLog.d("Tokens refreshed.")
                                storeAuthState()
                            }
                            AxisLog.v("Tokens up to date.")
                        }
                        // Resumes in both the error and success branches, so runBlocking always
                        // returns once the callback runs.
                        continuation.resume(Unit)
                    }
                }
            }
            updateAuthorizedState(if (authState.isAuthorized) {
                AuthorizationState.Authorized
            } else AuthorizationState.Unauthorized)
            if (sessionExpired) {
                // Called outside runBlocking, after the flow has been updated, passing the error
                // that caused the expiry.
                CompanionApplication.signOut(CompanionApplication.context, true, error)
            }
            return authState.accessToken ?: ""
        }

        updateAuthorizedState(AuthorizationState.Unauthorized)

        return ""
    }

    /**
     * Writes only when the requested state differs from the current flow value, and then derives
     * the value from authState.isAuthorized, the same test getAccessToken used to build the
     * argument.
     */
    private fun updateAuthorizedState(authorizationState: AuthorizationState.Determined) {
        if (_authorizationFlow.value != authorizationState) {

            _authorizationFlow.value = if (authState.isAuthorized) {
                AuthorizationState.Authorized
            } else { AuthorizationState.Unauthorized }

        }
    }

    /**
     * Increments the count of ongoing token refreshes, or decrements it when decrement is set.
     */
    internal fun updateRefreshRequested(decrement: Boolean = false) {
        val edit = prefs.edit()
        // Example: a stored 1 decremented gives 0, so the key is removed; any result at or below
        // zero is removed, so this method never stores a value below one.
        var refreshLvl = prefs.getInt(ONGOING_REFRESH_KEY, 0)
        if (decrement) {
            refreshLvl--
        } else {
            refreshLvl++
        }

        if (refreshLvl > 0) {
            edit.putInt(ONGOING_REFRESH_KEY, refreshLvl)
        } else {
            edit.remove(ONGOING_REFRESH_KEY)
        }

        edit.apply()
    }

    fun missedTokenResponse(): Boolean {
        val refreshLvl = prefs.getInt(ONGOING_REFRESH_KEY, 0)
        return refreshLvl > 0
    }

    fun updateLastSuccessRefresh() {
        val edit = prefs.edit()
        edit.putLong(LAST_SUCCESS_REFRESH_KEY, System.currentTimeMillis())
        edit.apply()
    }

    fun getDurationSinceLastSuccessfulRefresh(): Int? {
        // Long.MIN_VALUE marks that no refresh has succeeded yet, giving null. Example: a refresh
        // 36 hours ago is 129,600,000 ms, which toDays truncates to 1.
        val lastRefresh = prefs.getLong(LAST_SUCCESS_REFRESH_KEY, Long.MIN_VALUE)
        return if (lastRefresh != Long.MIN_VALUE) {
            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastRefresh).toInt()
        } else {
            null
        }
    }

}
