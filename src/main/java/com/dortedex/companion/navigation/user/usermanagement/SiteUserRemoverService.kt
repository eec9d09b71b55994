/*
 * Removes one user, by id, from an organization and yields either a ResponseError or Unit.
 */
package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface SiteUserRemoverService {
  suspend fun removeUser(organizationArn: OrganizationArn, userId: String): IOResult<ResponseError, Unit>
}
