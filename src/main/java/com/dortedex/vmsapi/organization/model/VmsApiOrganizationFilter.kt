/*
 * Sealed set of organization filters; AcsEdge is a singleton case carrying no data.
 */
package com.dortedex.vmsapi.organization.model

sealed interface VmsApiOrganizationFilter {
    data object AcsEdge: VmsApiOrganizationFilter
}
