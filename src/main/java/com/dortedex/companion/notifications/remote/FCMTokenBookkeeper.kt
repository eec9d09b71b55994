/*
 * Keeps the device's push token registration in line with login and notification permission. It
 * compares the stored token with the last uploaded token to get the current state, and turns
 * authorization and permission into a desired state. From these, plus the token and raw
 * authorization, it derives one action at a time. A coroutine launched at construction carries out
 * each upload or removal and writes the result back to the data store, which in turn feeds the
 * current state again. A single lazily created instance is started through the companion's
 * start().
 */
package com.dortedex.companion.notifications.remote

import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.notifierservice.CompanionAppPushTokensApi
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Controls the state of the FCM token.
 *
 * It ensures that the token of a logged in user and granted permission is uploaded,
 * and that the uploaded token gets deleted when the permission is no longer granted.
 * */
class FCMTokenBookkeeper private constructor(
    authorizedState: Flow<AuthenticationPreferences.AuthorizationState> =
        AuthenticationPreferences.instance.authorizationFlow,
    hasPermission: Flow<Boolean> = NotificationPermissionFlow().value,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val tokenDataStore: FCMTokenDataStore = FCMTokenDataStore.instance,
    private val pushTokenUploader: StatefulTokenUploader = StatefulTokenUploader(),
    private val pushTokenRemover: StatefulTokenRemover = StatefulTokenRemover()
) {

    /**
     * Reports Uploaded only when the current token equals the recorded uploaded token. For
     * example, token "b" with uploaded "a" gives NotUploaded, so a refreshed token is uploaded
     * again. A null token with a non-null uploaded one also gives NotUploaded.
     */
    private val currentTokenState: Flow<TokenState> =
        tokenDataStore
            .getUploadedToken()
            .combine(tokenDataStore.getToken()) { uploadedToken, token ->
                when {
                    // This branch is needed because two nulls compare equal, and the else branch
                    // would otherwise report Uploaded with no token at all.
                    uploadedToken == null && token == null -> {
                        /* No token stored and nothing uploaded, we have not uploaded */
                        TokenState.NotUploaded
                    }
                    token != uploadedToken -> {
                        /* The uploaded token is not the same as the current token, has not been uploaded */
                        TokenState.NotUploaded
                    }
                    else -> {
                        /* The newest token is already uploaded */
                        TokenState.Uploaded
                    }
                }
            }

    /**
     * filterIsInstance drops any authorization state that is not Determined, so no desired state
     * is emitted until login status is known. combine also waits for the permission flow to emit
     * once.
     */
    private val desiredTokenState: Flow<TokenState> =
        authorizedState.filterIsInstance<AuthenticationPreferences.AuthorizationState.Determined>()
            .combine(hasPermission) { authorizedState, permissionGranted ->
                when (authorizedState) {
                    is AuthenticationPreferences.AuthorizationState.Authorized -> {
                        if (permissionGranted) {
                            /* Desired state is uploaded if we have permission and are logged in! */
                            TokenState.Uploaded
                        } else {
                            /* Don't upload the token if we don't have permission! */
                            TokenState.NotUploaded
                        }
                    }
                    is AuthenticationPreferences.AuthorizationState.Unauthorized -> {
                        /* Don't cleanup/upload token if logged out */
                        TokenState.NotUploaded
                    }
                }
            }

    /**
     * Emits only after all four flows have emitted at least once, then re-evaluates whenever any
     * of them changes. It takes the unfiltered authorization flow, so a non-Determined state still
     * counts as not Authorized below.
     */
    private val action: Flow<TokenAction> =
        combine(
            currentTokenState,
            desiredTokenState,
            tokenDataStore.getToken(),
            authorizedState,
        ) { currentState, desiredState, token, authorizedState ->
            when (token) {
                null -> {
                    /* Do Nothing when we have not gotten a token! */
                    TokenAction.DoNothing
                }
                else -> {
                    // Only the first half of the token is logged, so the full value never reaches
                    // the log.
                    AxisLog.d(
                        "Token states:\n" +
                            "Current = $currentState\n" +
                            "Desired = $desiredState\n" +
                            "Token = ${token.take(token.length / 2)}"
                    )
                    // The first branch compares against desiredState's value, so a matching pair
                    // always short-circuits to DoNothing. The two remaining branches are reached
                    // only when current differs from desired.
                    val baseAction: TokenAction = when (currentState) {
                        desiredState -> {
                            /* Current is the same as desired, we do nothing! */
                            TokenAction.DoNothing
                        }
                        TokenState.Uploaded -> {
                            /* Current is uploaded and desired state is not, remove token! */
                            TokenAction.Remove(token = token)
                        }
                        TokenState.NotUploaded -> {
                            /* Current is not uploaded and desired state is uploaded, upload! */
                            TokenAction.Upload(token = token)
                        }
                    }
                    when {
                        baseAction is TokenAction.DoNothing -> {
                            /* Do nothing if we don't have to do anything! */
                            baseAction
                        }
                        // Example: logged out, current Uploaded, desired NotUploaded gives base
                        // Remove, but this check turns it into WaitForCondition. An uploaded token
                        // is therefore kept while logged out and is only removed by an authorized
                        // user who lacks permission.
                        authorizedState != AuthenticationPreferences.AuthorizationState.Authorized -> {
                            /* Don't perform the action if it cannot be done! */
                            TokenAction.WaitForCondition(
                                reason = CannotBeChangedReason.NotLoggedIn,
                                desiredState = desiredState
                            )
                        }
                        else -> {
                            baseAction
                        }
                    }
                }
            }
        }

    init {
        scope.launch {
            // distinctUntilChanged suppresses only repeated DoNothing, since it is a singleton.
            // Upload, Remove and WaitForCondition are plain classes without equals, so each new
            // emission passes through even if it carries the same token.
            action.distinctUntilChanged().collect { tokenAction ->
                AxisLog.d("Action determined to be ${tokenAction.redactedToString()}")
                when (tokenAction) {
                    TokenAction.DoNothing -> {
                        /* Don't do anything! */
                        return@collect
                    }
                    is TokenAction.Upload -> {
                        val token = tokenAction.token
                        // Only a Success result records the token as uploaded. That record makes
                        // the current state Uploaded, and the next action becomes DoNothing. On
                        // failure nothing is stored, so another attempt happens only when an input
                        // flow emits again.
                        val uploadResult = pushTokenUploader.uploadToken(token)
                        if (uploadResult is IOResult.Success) {
                            tokenDataStore.updateUploadedToken(token)
                        }
                    }
                    is TokenAction.Remove -> {
                        val token = tokenAction.token
                        // The removal result is ignored. Clearing the stored uploaded token makes
                        // the current state NotUploaded, which matches the desired state and stops
                        // further Remove actions.
                        pushTokenRemover.removeToken(token)
                        // We remove the old registrations regardless of if they still exist or not
                        // to clean storage.
                        tokenDataStore.removeUploadedToken()
                    }
                    is TokenAction.WaitForCondition -> {
                        // Nothing is changed here. The action only records that it is deferred
                        // until the user is authorized.
                        AxisLog.e(
                            "Token state should be changed to ${tokenAction.desiredState} " +
                                "but cannot due to ${tokenAction.reason}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Both states are singletons, so the comparisons in the action's when work by identity.
     */
    internal sealed class TokenState {
        object NotUploaded : TokenState()
        object Uploaded : TokenState()
    }

    /**
     * redactedToString gives the text used in logs. Upload and Remove return only their class
     * name, so the token they carry is not logged.
     */
    internal sealed class TokenAction {
        object DoNothing : TokenAction() {
            override fun redactedToString(): String = toString()
        }
        class Upload(val token: String) : TokenAction() {
            override fun redactedToString(): String = javaClass.simpleName
        }
        class Remove(val token: String) : TokenAction() {
            override fun redactedToString(): String = javaClass.simpleName
        }
        class WaitForCondition(val reason: CannotBeChangedReason, val desiredState: TokenState) :
            TokenAction() {
            override fun redactedToString(): String = toString()
        }
        abstract fun redactedToString(): String
    }

    internal sealed class CannotBeChangedReason {
        object NotLoggedIn : CannotBeChangedReason()
    }

    /**
     * Wraps token registration with a Loading flag. A call made while another is in flight skips
     * the API and returns Success, so the caller also records that token as uploaded.
     */
    internal class StatefulTokenUploader(
        private val api: CompanionAppPushTokensApi = CompanionAppPushTokensApi()
    ) {

        private val _state: MutableStateFlow<SimpleState> = MutableStateFlow(SimpleState.NotLoading)

        companion object {
            /* Platform name sent along with the token when registering it */
            private const val AXIS_CONNECT_ANDROID_PLATFORM_NAME = "GCM"
        }

        suspend fun uploadToken(token: String): IOResult<ConnectApiException, Unit> {
            return if (_state.value is SimpleState.Loading) {
                AxisLog.v("Already uploading... Skipping upload")
                IOResult.Success(Unit)
            } else {
                AxisLog.d("Uploading token...")
                // The flag is set before the API call and reset in also, which runs after both the
                // success branch and the ConnectApiException branch.
                _state.value = SimpleState.Loading
                try {
                    api.registerToken(
                        token = token,
                        platformName = AXIS_CONNECT_ANDROID_PLATFORM_NAME
                    )
                    AxisLog.d("Token uploaded")
                    IOResult.Success(Unit)
                } catch (e: ConnectApiException) {
                    AxisLog.e("Failed to upload token due to", e)
                    IOResult.Error(e)
                }.also {
                    _state.value = SimpleState.NotLoading
                }
            }
        }
    }

    /**
     * Same Loading guard as the uploader, around removing the token through the registrator. Only
     * IOException is turned into an Error result.
     */
    internal class StatefulTokenRemover(
        private val api: AxisConnectTokenRegistrator =
            AxisConnectTokenRegistrator(CompanionApplication.context)
    ) {
        private val _state: MutableStateFlow<SimpleState> = MutableStateFlow(SimpleState.NotLoading)

        suspend fun removeToken(token: String): IOResult<Exception, Unit> {
            return if (_state.value is SimpleState.Loading) {
                AxisLog.v("Already removing... Skipping removal")
                IOResult.Success(Unit)
            } else {
                AxisLog.d("Removing token...")
                _state.value = SimpleState.Loading
                try {
                    api.removeFcmToken(fcmToken = token)
                    AxisLog.d("Token removed")
                    IOResult.Success(Unit)
                } catch (e: IOException) {
                    AxisLog.e("Failed to upload token due to", e)
                    IOResult.Error(e)
                }.also {
                    // Resets the flag after either outcome so the next removal is not skipped.
                    _state.value = SimpleState.NotLoading
                }
            }
        }
    }

    /**
     * Private to this class and shared only by the uploader and remover for their in-flight flags.
     */
    private sealed class SimpleState {
        object Loading : SimpleState()
        object NotLoading : SimpleState()
    }

    companion object {
        /**
         * The first access runs the constructor, whose init launches the collecting coroutine. By
         * default, lazy is synchronized, so concurrent first calls build a single instance.
         */
        private val bookkeeperInstance: FCMTokenBookkeeper by lazy {
            FCMTokenBookkeeper()
        }

        /**
         * Reading the property is what forces construction. Later calls reuse the same instance
         * and launch nothing new.
         */
        fun start() {
            bookkeeperInstance
        }
    }
}
