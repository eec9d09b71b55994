/*
 * Fetches the stream profiles of one video source with a GraphQL query and maps them into plain
 * models. getStreamProfilesForVideoSource builds a client scoped to the resource group, runs the
 * query on the I/O dispatcher, and turns GraphQL errors or Apollo exceptions into IOResult.Error.
 * Otherwise the private extension converts the response data into VmsApiStreamProfile values.
 */
package com.dortedex.vmsapi.streamprofiles.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.api.GetStreamProfilesForVideoSourceQuery
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.streamprofiles.model.VmsApiResolution
import com.dortedex.vmsapi.streamprofiles.model.VmsApiStreamProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamProfileService(
    private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getStreamProfilesForVideoSource(
        videoSourceId: String,
        resourceGroupArn: ResourceGroupArn
    ): IOResult<ResponseError, List<VmsApiStreamProfile>> {
        // Delegated property: its value comes from resourceGroupArn's getValue operator when the
        // query is built.
        val requestArn by resourceGroupArn
        // A new client is created on every call, scoped by the group's resourceGroupId.
        val apolloClient = clientFactory.create(VmsApiApolloClientFactory.NodeScope(resourceGroupArn.resourceGroupId))
        return try {
            val result: ApolloResponse<GetStreamProfilesForVideoSourceQuery.Data> =
                withContext(ioDispatcher) {
                    apolloClient.query(
                        GetStreamProfilesForVideoSourceQuery(
                            videoSourceId,
                            requestArn
                        )
                    ).execute()
                }

            // The most significant (lowest ordered) GraphQL error is reported
            result.errors
                ?.map { error -> ResponseError.from(error.message) }
                ?.min()
                ?.let { error -> return IOResult.Error(error) }

            // Reached only when the response carries no errors, so any error discards partial
            // data.
            val profiles = result.toStreamProfiles(videoSourceId)
            IOResult.Success(profiles)
        } catch (throwable: ApolloException) {
            // Only ApolloException is converted here; any other exception propagates to the
            // caller.
            IOResult.Error(throwable.toResponseError())
        }
    }

    private fun ApolloResponse<GetStreamProfilesForVideoSourceQuery.Data>.toStreamProfiles(
        videoSourceId: String
    ): List<VmsApiStreamProfile> {
        // A response with neither data nor errors yields Success with an empty list.
        val data = data ?: return emptyList()
        // One device model is shared by every profile, and it is null when the device is not a
        // DeviceReference.
        val deviceModel = data.videoSource.device.asDeviceReference?.model
        // Profiles whose name is null or not a String are dropped, so the result can be shorter
        // than the response list.
        return data.videoSource.streamProfiles.mapNotNull { streamProfile ->
            val name = streamProfile.name as? String ?: return@mapNotNull null
            VmsApiStreamProfile(
                name = name,
                deviceModel = deviceModel,
                videoSourceId = videoSourceId,
                resolution = VmsApiResolution(
                    width = streamProfile.resolution.width,
                    height = streamProfile.resolution.height
                )
            )
        }
    }
}
