/*
 * Renames devices and lists the devices of a resource group through GraphQL calls made with an
 * Apollo client. Each public method builds a client scoped to the group's id, runs the request on
 * the injected IO dispatcher, and returns an IOResult. GraphQL errors in the response and thrown
 * ApolloExceptions both become IOResult.Error. Successful device queries are mapped from the
 * generated query types into VmsApiDevice values.
 */
package com.dortedex.vmsapi.devices.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.api.GetDevicesInResourceGroupQuery
import com.dortedex.vmsapi.api.UpdateDeviceNameMutation
import com.dortedex.vmsapi.api.type.UpdateDevice3NameInput
import com.dortedex.vmsapi.api.type.VmsOnboardingState
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory.NodeScope
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.devices.model.VmsApiDevice
import com.dortedex.vmsapi.devices.model.VmsApiDeviceOnboardingState
import com.dortedex.vmsapi.extensions.filterNonFallthroughResponseErrorOrNull
import com.dortedex.vmsapi.extensions.toPrioritizedResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceService(
    private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun updateName(
        deviceArn: String,
        name: String,
        resourceGroupArn: ResourceGroupArn
    ): IOResult<ResponseError, Unit> {
        // A fresh client is requested on every call, scoped by the resource group id rather than
        // the full ARN.
        val client = clientFactory.create(NodeScope(resourceGroupArn.resourceGroupId))
        val input = UpdateDevice3NameInput(
            deviceArn,
            name
        )

        return try {
            val response = withContext(ioDispatcher) { client.mutation(UpdateDeviceNameMutation(input)).execute() }
            // A null errors list means success; any non-null prioritized error fails the rename.
            val error = response.errors?.toPrioritizedResponseError()

            if (error != null) IOResult.Error(error) else IOResult.Success(Unit)
        } catch (e: ApolloException) {
            // Only ApolloException is caught here; other exceptions propagate to the caller.
            IOResult.Error(e.toResponseError())
        }
    }

    suspend fun getDevicesForSite(resourceGroupArn: ResourceGroupArn): IOResult<ResponseError, List<VmsApiDevice>> {
        val client = clientFactory.create(NodeScope(resourceGroupArn.resourceGroupId))

        return try {
            val response = withContext(ioDispatcher) {
                client.query(GetDevicesInResourceGroupQuery(resourceGroupArn.toString())).execute()
            }

            // The lambda tells the filter whether data is missing, so some errors may be tolerated
            // when data came back; only a non-null result fails the call.
            val error = response.filterNonFallthroughResponseErrorOrNull { it.data == null }
            if (error != null) {
                IOResult.Error(error)
            } else {
                IOResult.Success(response.toVideoSourceDevices())
            }
        } catch (e: ApolloException) {
            IOResult.Error(e.toResponseError())
        }
    }

    private fun ApolloResponse<GetDevicesInResourceGroupQuery.Data>.toVideoSourceDevices(): List<VmsApiDevice> {
        // Missing data gives an empty list instead of an error, which can happen when errors were
        // tolerated above.
        val data = data ?: return emptyList()

        return data.devices3InResourceGroup.devices3.map {
            VmsApiDevice(
                it.arn.toString(),
                it.serial,
                it.vmsOnboardingState.toVmsApiDeviceOnboardingState()
            )
        }
    }

    private fun VmsOnboardingState.toVmsApiDeviceOnboardingState(): VmsApiDeviceOnboardingState {
        return when (this) {
            VmsOnboardingState.NOT_ONBOARDED -> VmsApiDeviceOnboardingState.NotOnboarded
            VmsOnboardingState.ONBOARDED -> VmsApiDeviceOnboardingState.Onboarded
            // UNKNOWN__ is Apollo's catch-all for enum values the client schema lacks; rawValue
            // keeps the server's original string.
            VmsOnboardingState.UNKNOWN__ -> VmsApiDeviceOnboardingState.Unknown(this.rawValue)
        }
    }
}
