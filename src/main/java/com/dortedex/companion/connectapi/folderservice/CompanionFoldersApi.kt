package com.dortedex.companion.connectapi.folderservice

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.navigation.sites.SitesFetcherService
import com.dortedex.companion.navigation.user.Access
import com.dortedex.connectswaggerapi.folderservice.model.FolderResponseBody
import com.dortedex.connectswaggerapi.folderservice.model.FolderWithRolesResponseBody

/**
 * Only roles whose name contains "AXIS Companion" count, and the one declared earliest in UserRole
 * wins.
 */
internal fun FolderWithRolesResponseBody.toSite(): SitesFetcherService.Site =
        SitesFetcherService.Site(
                siteId = this.id,
                siteName = this.name,
                organizationId = this.organization.id,
                access = this.roles
                        ?.filter { it.name.contains("AXIS Companion") }
                        ?.map { UserRole.from(it.name) }
                        ?.minByOrNull { it.ordinal }
                        .toAccess()
        )

/**
 * Null, meaning no roles or none matching, becomes Access.Unknown with an empty name, as does any
 * other role.
 */
private fun UserRole?.toAccess(): Access =
        when (this) {
                UserRole.ADMIN -> Access.Admin
                UserRole.OPERATOR -> Access.Operator
                UserRole.VIEWER -> Access.Viewer
                else -> Access.Unknown(this?.connectName.orEmpty())
        }

internal fun FolderResponseBody.toCompanionFolder() =
        CompanionFolder(this.id, this.name, this.organization?.id)
