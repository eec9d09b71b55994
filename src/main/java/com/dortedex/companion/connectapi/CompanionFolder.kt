/*
 * Holds a folder built from either kind of folder response, with a role for the current user and
 * an organization id that is never null, and turns it into a FolderData row for the database.
 * Equality checks exact class, id, name and role, and ignores organization, attributes and
 * devices. Clone copies the lists, so the copy's lists can change without touching this one.
 */
package com.dortedex.companion.connectapi

import com.dortedex.companion.database.folders.FolderData
import com.dortedex.connectswaggerapi.folderservice.model.FolderResponseBody
import com.dortedex.connectswaggerapi.folderservice.model.FolderWithRolesResponseBody
import com.dortedex.lib.log.AxisLog
import java.io.Serializable

class CompanionFolder(
        val id: String,
        val name: String,
        organizationId: String? = null,
        val attributes: List<String> = listOf(),
        var devices: List<CompanionDevice> = listOf()
) : Serializable, Cloneable {

    /**
     * Not a constructor parameter, so only the roles constructor and clone change it from UNKNOWN.
     */
    var userRole: UserRole = UserRole.UNKNOWN

    constructor(response: FolderResponseBody) :
            this(response.id, response.name, response.organization?.id, response.attributes)

    constructor(response: FolderWithRolesResponseBody) :
            this(response.id, response.name, response.organization?.id, response.attributes) {
        // Only Companion roles count; the one with the lowest ordinal wins
        userRole = response.roles
                ?.filter { it.name.contains("AXIS Companion") }
                ?.map { UserRole.from(it.name) }
                ?.minByOrNull { it.ordinal }
                ?: UserRole.UNKNOWN
    }

    /**
     * A null id is logged and replaced by the constant, so this property is never null.
     */
    val organizationId: String = organizationId ?: run {
        AxisLog.e("No organizationId supplied, setting 'unknownId'")
        UNKNOWN_ORGANIZATION_ID
    }

    /**
     * Attributes and devices are not carried into the stored row.
     */
    fun toInsertableFolder(): FolderData {
        return FolderData(
            id = this.id,
            organizationId = this.organizationId,
            name = this.name,
            userRole = this.userRole
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CompanionFolder

        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (userRole != other.userRole) {
            return false
        }

        return true
    }

    /**
     * Uses only id and name, which equals also compares, so equal folders always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompanionFolder(id='$id', organizationId='$organizationId' name='$name', role=${userRole.name})"
    }

    public override fun clone(): CompanionFolder {
        // New ArrayLists still hold the same device objects; the role is set afterwards because
        // the constructor has no parameter for it.
        return CompanionFolder(id, name, organizationId, ArrayList(attributes), ArrayList(devices)).also {
            it.userRole = userRole
        }
    }

    companion object {
        const val UNKNOWN_ORGANIZATION_ID = "unknownId"
    }
}
