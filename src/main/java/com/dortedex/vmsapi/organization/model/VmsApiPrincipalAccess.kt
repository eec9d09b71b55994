/*
 * Pairs a target node ARN with the application role granted on it.
 */
package com.dortedex.vmsapi.organization.model

import com.dortedex.model.entity.NodeArn
import com.dortedex.vmsapi.VmsApiPrincipalApplicationRole

data class VmsApiPrincipalAccess(
    val targetArn: NodeArn,
    val role: VmsApiPrincipalApplicationRole
)
