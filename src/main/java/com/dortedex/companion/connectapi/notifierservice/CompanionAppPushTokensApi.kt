/*
 * Registers and removes a device push token with the notifier service. Each suspend function
 * builds its call on the caller's coroutine context and moves only TokenizerApiClient.execute onto
 * ioDispatcher. The class keeps no state, so registration and removal are independent requests.
 */
package com.dortedex.companion.connectapi.notifierservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectNotifierServiceFactory
import com.dortedex.connectswaggerapi.notifierservice.api.AppPushTokensApi
import com.dortedex.connectswaggerapi.notifierservice.model.DeleteTokenConfigurationBody
import com.dortedex.connectswaggerapi.notifierservice.model.TokenConfigurationBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionAppPushTokensApi(
    private val connectNotifierServiceFactory: ConnectNotifierServiceFactory = ConnectNotifierServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @Throws(ConnectApiException::class)
    suspend fun registerToken(
        token: String,
        platformName: String
    ) {
        // Building the call stays on the caller's context; only execute below is moved to
        // ioDispatcher.
        val call = connectNotifierServiceFactory
            .getRestfulService(AppPushTokensApi::class.java)
            .postAppPushTokens(
                TokenConfigurationBody()
                    .platform(platformName)
                    .token(token)
            )

        // withContext suspends until execute returns, so any ConnectApiException it throws
        // surfaces in the calling coroutine.
        withContext(ioDispatcher) {
            connectApiClient.execute(call)
        }
    }

    @Throws(ConnectApiException::class)
    suspend fun deregisterToken(token: String) {
        // Removal identifies the registration by token alone; no platform is sent.
        val call = connectNotifierServiceFactory
            .getRestfulService(AppPushTokensApi::class.java)
            .deleteAppPushTokens(
                DeleteTokenConfigurationBody()
                    .token(token)
            )

        withContext(ioDispatcher) {
            connectApiClient.execute(call)
        }
    }
}
