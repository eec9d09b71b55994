package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.userservice.CompanionUser

// Copies every user into a new CompanionUser; a missing list becomes empty.
object CopyUsers : (List<CompanionUser>?) -> List<CompanionUser> {
    override fun invoke(source: List<CompanionUser>?): List<CompanionUser> {
        // Only id, email, name, isPending and role are passed to each new instance.
        return source?.map { user ->
            CompanionUser(user.id, user.email, user.name, user.isPending, user.role)
        } ?: emptyList()
    }
}
