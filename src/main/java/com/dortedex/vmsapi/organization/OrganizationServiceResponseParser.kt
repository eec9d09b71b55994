/*
 * Decides whether GraphQL errors on an organisations query should fail the request, so that errors
 * coded FORBIDDEN can be logged and tolerated.
 */
package com.dortedex.vmsapi.organization

import com.apollographql.apollo3.api.ApolloResponse
import com.dortedex.lib.log.AxisLog
import com.dortedex.vmsapi.api.OrganizationsQuery

internal object OrganizationServiceResponseParser {
    fun isErroneousGetOrganizationsResponse(response: ApolloResponse<OrganizationsQuery.Data>): Boolean {
        if (!response.hasErrors()) {
            return false
        }
        // Only errors carrying a code other than FORBIDDEN count as failures
        val errors = response.errors?.filter {
            // Errors with no extensions or no code entry are dropped here as well, so they also
            // never count as failures.
            it.extensions?.containsKey(errorExtensionCodeKey) == true && it.extensions?.get(
                errorExtensionCodeKey
            ) != errorExtensionCodeForbiddenValue
        }
        // For example, a response whose only error is coded FORBIDDEN leaves an empty list here,
        // so the method returns false.
        return if (errors.isNullOrEmpty()) {
            AxisLog.d("Get organizations had errors but were ignored ${response.errors}")
            false
        } else {
            AxisLog.d("Get organizations failed with error $errors")
            true
        }
    }

    private const val errorExtensionCodeKey = "code"
    private const val errorExtensionCodeForbiddenValue = "FORBIDDEN"
}
