/*
 * Fetches the companion user's information on the IO dispatcher. A ConnectApiException is logged
 * and becomes a null result, so callers can carry on without the user.
 */
package com.dortedex.companion.navigation.more

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.connectapi.userservice.CompanionUserApi
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionUserClient(
    private val userApi: CompanionUserApi = CompanionUserApi()
) {

    suspend fun getUserAllowFail(): CompanionUser? = withContext(Dispatchers.IO) {
        try {
            userApi.getUserInformation()
        } catch (e: ConnectApiException) {
            AxisLog.e("Failed to fetch companion user: $e")
            null
        }
    }
}
