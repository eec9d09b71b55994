/*
 * Maps each VMS API principal role to the app's Access value of the same name, and carries an
 * unknown role's name into Access.Unknown.
 */
package com.dortedex.companion.vmsapi.extensions

import com.dortedex.companion.navigation.user.Access
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole

fun VmsApiPrincipalApplicationRole.toAccess(): Access {
    return when (this) {
        VmsApiPrincipalApplicationRole.Admin -> Access.Admin
        VmsApiPrincipalApplicationRole.Operator -> Access.Operator
        VmsApiPrincipalApplicationRole.Viewer -> Access.Viewer
        is VmsApiPrincipalApplicationRole.Unknown -> Access.Unknown(name)
    }
}
