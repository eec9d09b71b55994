/*
 * Maps a fetched site to a CompanionFolder with the same id, name and organization, with its user
 * role derived from the site's access level.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.navigation.sites.SitesFetcherService

fun SitesFetcherService.Site.toCompanionFolder() = CompanionFolder(
    id = id,
    name = name,
    organizationId = organizationId
).apply { userRole = accessLevel.toUserRole() }
