/*
 * Maps the generated GraphQL ApplicationRole enum onto the app's own principal role type, keeping
 * the raw string for unrecognised roles.
 */
package com.dortedex.vmsapi.extensions

import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole
import com.dortedex.vmsapi.api.type.ApplicationRole

fun ApplicationRole.toVmsApiPrincipalApplicationRole(): VmsApiPrincipalApplicationRole {
    return when (this) {
        ApplicationRole.ADMIN -> VmsApiPrincipalApplicationRole.Admin
        ApplicationRole.OPERATOR -> VmsApiPrincipalApplicationRole.Operator
        ApplicationRole.VIEWER -> VmsApiPrincipalApplicationRole.Viewer
        // UNKNOWN__ is Apollo's catch-all for values the generated enum lacks; passing rawValue
        // keeps the server's original string.
        ApplicationRole.UNKNOWN__ -> VmsApiPrincipalApplicationRole.Unknown(this.rawValue)
    }
}
