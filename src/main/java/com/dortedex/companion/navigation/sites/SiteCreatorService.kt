/*
 * Declares the suspend calls SiteCreator uses to create an organization and then a site beneath
 * it, plus a call that lists sites. Each returns an IOResult holding either a ResponseError or the
 * value.
 */
package com.dortedex.companion.navigation.sites

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface SiteCreatorService {
    data class Site(val id: String,
                    val name: String,
                    val organizationId: String,
                    val accessLevel: Access)

    suspend fun getSites(): IOResult<ResponseError, List<SitesFetcherService.Site>>

    /**
     * On success the value is the new organization's ARN as a string, which SiteCreator parses
     * with OrganizationArn.from.
     */
    suspend fun createOrganization(name: String): IOResult<ResponseError, String>

    suspend fun createSite(name: String,
                           parentArn: OrganizationArn): IOResult<ResponseError, String>
}
