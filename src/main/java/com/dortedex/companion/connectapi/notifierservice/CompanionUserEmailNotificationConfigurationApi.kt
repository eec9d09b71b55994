/*
 * Reads from the notifier service's UserEventConfigurationApi whether the user receives email
 * notifications.
 */
package com.dortedex.companion.connectapi.notifierservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectNotifierServiceFactory
import com.dortedex.connectswaggerapi.notifierservice.api.UserEventConfigurationApi

class CompanionUserEmailNotificationConfigurationApi(
    private val connectNotifierServiceFactory: ConnectNotifierServiceFactory = ConnectNotifierServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {

    /**
     * Returns null rather than false when execute yields no body or the body's flag is null, so
     * callers must handle a third, unknown state.
     */
    @Throws(ConnectApiException::class)
    fun fetchEmailNotificationSetting(): Boolean? {
        // Kotlin's property syntax calls the interface's getter, which builds a call with no
        // parameters.
        val call = connectNotifierServiceFactory
                .getRestfulService(UserEventConfigurationApi::class.java)
                .userEventConfiguration
        return connectApiClient
            .execute(call)
            ?.isReceiveNotifications
    }
}
