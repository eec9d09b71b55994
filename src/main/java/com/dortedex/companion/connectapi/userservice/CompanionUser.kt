/*
 * Builds a serializable user value from user-service responses, joining first and last name into
 * one display name; a self response always gets role UNKNOWN, while a collaborator response takes
 * its role from its role list.
 */
package com.dortedex.companion.connectapi.userservice

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.connectswaggerapi.userservice.model.CollaboratorResponseDto
import com.dortedex.connectswaggerapi.userservice.model.UserResponseDto
import java.io.Serializable

/**
 * role is a var so the collaborator constructor can replace the UNKNOWN it first passes to the
 * primary constructor.
 */
data class CompanionUser(
        val id: String,
        val email: String,
        val name: String,
        val isPending: Boolean,
        var role: UserRole
) : Serializable {
    /**
     * Used for the signed-in user's own record.
     */
    constructor(userResponseDto: UserResponseDto) : this(
            userResponseDto.hid,
            userResponseDto.email,
            "${userResponseDto.firstName} ${userResponseDto.lastName}",
            userResponseDto.isIsPending,
            UserRole.UNKNOWN
    )

    constructor(response: CollaboratorResponseDto) : this(
            response.hid,
            response.email,
            "${response.firstName} ${response.lastName}",
            response.isIsPending,
            UserRole.UNKNOWN
    ) {
        // Highest-ranked (lowest ordinal) AXIS Companion role, or UNKNOWN if none
        role = response.roles
                ?.filter { it.name.contains("AXIS Companion") }
                ?.map { UserRole.from(it.name) }
                ?.minByOrNull { it.ordinal }
                ?: UserRole.UNKNOWN
    }
}
