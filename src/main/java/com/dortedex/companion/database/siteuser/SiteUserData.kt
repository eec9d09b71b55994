/*
 * Room row for one user's membership in a site and organization, keyed by the SiteId,
 * OrganizationId and UserId triple. Storing the AccessData column needs a type converter, such as
 * AccessDataConverter, which writes it as text.
 */
package com.dortedex.companion.database.siteuser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "SiteUserData",
    primaryKeys = ["SiteId", "OrganizationId", "UserId"],
    indices  = [Index(value = ["SiteId", "OrganizationId", "UserId"], unique = true)],
)
class SiteUserData(
    @ColumnInfo(name = "SiteId") val siteId: String,
    @ColumnInfo(name = "OrganizationId") val organizationId: String,
    @ColumnInfo(name = "UserId") val userId: String,
    @ColumnInfo(name = "UserName") val name: String?,
    @ColumnInfo(name = "UserEmail") val email: String,
    @ColumnInfo(name = "UserAccess") val access: AccessData,
    @ColumnInfo(name = "UserIsPending") val isPending: Boolean,
)
