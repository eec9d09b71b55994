/*
 * Declares the contract for loading sites: one suspend call that returns either a ResponseError or
 * a list of Site records with access levels.
 */
package com.dortedex.companion.navigation.sites

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface SitesFetcherService {
    data class Site(val id: String, val name: String, val organizationId: String, val accessLevel: Access)

    suspend fun getSites(): IOResult<ResponseError, List<Site>>
}
