/*
 * Changes a user's companion access on a site in an organization, given both the current and the
 * new access, and yields a ResponseError or Unit.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.navigation.user.Access
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface SiteUserUpdaterService {
  suspend fun updateUser(
    siteId: String,
    organizationId: String,
    userId: String,
    currentAccess: Access.CompanionAccess,
    newAccess: Access.CompanionAccess,
  ): IOResult<ResponseError, Unit>
}
