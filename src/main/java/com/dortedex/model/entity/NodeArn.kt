/*
 * Wraps either a resource group ARN or an organization ARN in one sealed type. fromString tries
 * the ResourceGroupArn parse first, falls back to OrganizationArn, and returns null when both
 * fail, dropping both error reasons.
 */
package com.dortedex.model.entity

import com.dortedex.model.valueobject.ParseResult

sealed interface NodeArn {
    data class ResourceGroupArn(val arn: com.dortedex.model.entity.ResourceGroupArn) : NodeArn
    data class OrganizationArn(val arn: com.dortedex.model.entity.OrganizationArn) : NodeArn

    companion object {
        fun fromString(unresolvedArn: String): NodeArn? {
            com.dortedex.model.entity.ResourceGroupArn.from(unresolvedArn)
                .let { resolvedArn ->
                    if (resolvedArn is ParseResult.Error) {
                        // Reached only if the resource group parse failed, so a string both
                        // parsers accept becomes a ResourceGroupArn.
                        com.dortedex.model.entity.OrganizationArn.from(unresolvedArn)
                            .let { resolvedArn ->
                                if (resolvedArn is ParseResult.Error) {
                                    return null
                                } else {
                                    return OrganizationArn((resolvedArn as ParseResult.Success).value)
                                }
                            }
                    } else {
                        return ResourceGroupArn((resolvedArn as ParseResult.Success).value)
                    }
                }
        }
    }
}
