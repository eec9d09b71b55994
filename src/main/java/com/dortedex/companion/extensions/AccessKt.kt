package com.dortedex.companion.extensions

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.navigation.user.Access

/** Extension used to transform the [Access] to the corresponding [UserRole]. */
fun Access.toUserRole(): UserRole = when (this) {
    // This exhaustive `when` must map every new Access subtype before it compiles.
    Access.Admin -> UserRole.ADMIN
    Access.Operator -> UserRole.OPERATOR
    Access.Viewer -> UserRole.VIEWER
    is Access.Unknown -> UserRole.UNKNOWN
}
