/*
 * A closed set of roles, where Unknown carries the raw name of any role besides the three fixed
 * ones.
 */
package com.dortedex.vmsapi

sealed interface VmsApiPrincipalApplicationRole {
    object Admin : VmsApiPrincipalApplicationRole
    object Operator : VmsApiPrincipalApplicationRole
    object Viewer : VmsApiPrincipalApplicationRole
    class Unknown(val name: String) : VmsApiPrincipalApplicationRole
}
