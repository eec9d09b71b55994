/*
 * Lists the users of a site in an organization, each with an email, an optional name, accesses and
 * a pending flag, or yields a ResponseError.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface SiteUsersFetcherService {
  suspend fun fetchUsers(siteId: String, organizationId: String): IOResult<ResponseError, List<SiteUser>>

  data class SiteUser(
    val id: String,
    val email: String,
    val name: String?,
    val accesses: List<Access>,
    val isPending: Boolean
  )
}
