/*
 * Fetches the agents for a site from the communication service. The factory supplies a Retrofit
 * DefaultApi, which builds the call, and TokenizerApiClient runs it.
 */
package com.dortedex.companion.connectapi.communicationservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectCommunicationServiceFactory
import com.dortedex.connectswaggerapi.communicationservice.api.DefaultApi
import com.dortedex.connectswaggerapi.communicationservice.model.Agent
import retrofit2.Call

class CommunicationApi(
    private val connectCommunicationServiceFactory: ConnectCommunicationServiceFactory = ConnectCommunicationServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {
    @Throws(ConnectApiException::class)
    fun getAgentsForSite(siteId: String): List<Agent> {
        val call: Call<List<Agent>> =
            connectCommunicationServiceFactory.getRestfulService(DefaultApi::class.java).getAgentsByFolder(siteId)
        // The call runs on the caller's thread. A null result from the client becomes an empty
        // list, so callers never see null.
        return connectApiClient.execute(call) ?: emptyList()
    }
}
