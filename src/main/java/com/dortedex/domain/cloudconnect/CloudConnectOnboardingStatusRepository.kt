/*
 * Defines the lookup of onboarding state for candidate devices in one resource group: callers pass
 * each device's identity and versions as CandidateInfo and get back onboarding candidates or a
 * ResponseError.
 */
package com.dortedex.domain.cloudconnect

import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.Flow

interface CloudConnectOnboardingStatusRepository {
    data class CandidateInfo(
        val id: String,
        val serialnumber: String,
        val firmwareVersion: String,
        val desiredVersion: String,
        val model: String
    )
    /**
     * Streaming variant that emits NetworkResource states over time instead of returning one final
     * result.
     */
    fun getOnboardingStatusFlow(resourceGroup: ResourceGroupArn, candidates: List<CandidateInfo>): Flow<NetworkResource<List<CloudConnectOnboardingCandidate>>>
    suspend fun getOnboardingStatus(resourceGroup: ResourceGroupArn, candidates: List<CandidateInfo>): IOResult<ResponseError, List<CloudConnectOnboardingCandidate>>
}
