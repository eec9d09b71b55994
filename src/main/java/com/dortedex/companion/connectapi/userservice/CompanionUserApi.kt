/*
 * Fetches the signed-in user's own record: the factory builds the users REST service, the self
 * call is run by the tokenizer client, and a non-null result becomes a CompanionUser.
 */
package com.dortedex.companion.connectapi.userservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectUserServiceFactory
import com.dortedex.connectswaggerapi.userservice.api.UsersApi

class CompanionUserApi(
        private val connectUserServiceFactory: ConnectUserServiceFactory = ConnectUserServiceFactory(),
        private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {
    /**
     * A null from execute is passed on as null instead of building a user.
     */
    @Throws(ConnectApiException::class)
    fun getUserInformation(): CompanionUser? =
            connectUserServiceFactory.getRestfulService(UsersApi::class.java).getUsersSelf(null)
                    .let { connectApiClient.execute(it) }
                    ?.let { CompanionUser(it) }
}
