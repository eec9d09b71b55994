/*
 * Fetches a site's video sources and renames one through a GraphQL API, wrapping each outcome in
 * IOResult. Both calls build an Apollo client scoped to the resource group's id and run the
 * request on the injected dispatcher. An ApolloException becomes an error result. Query responses
 * are checked for errors before the private mapper turns edges into VMSApiVideoSource values,
 * dropping incomplete ones.
 */
package com.dortedex.vmsapi.videosources.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.api.GetVideoSourcesForArnQuery
import com.dortedex.vmsapi.api.UpdateVideoSourceMutation
import com.dortedex.vmsapi.api.type.UpdateVideoSourceInput
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory
import com.dortedex.vmsapi.apollo.toResponseError
import com.dortedex.vmsapi.extensions.filterNonFallthroughResponseErrorOrNull
import com.dortedex.companion.vmsapi.videoSource.VMSApiVideoSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Defaults are the shared client factory and Dispatchers.IO; both can be passed in to replace
 * them.
 */
class VideoSourceService(private val clientFactory: VmsApiApolloClientFactory = VmsApiApolloClientFactory.getInstance(), private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO) {
  suspend fun getVideoSourcesForSite(resourceGroupArn: ResourceGroupArn): IOResult<ResponseError, List<VMSApiVideoSource>> {
    val client = clientFactory.create(VmsApiApolloClientFactory.NodeScope(resourceGroupArn.resourceGroupId))
    val requestArn by resourceGroupArn
    // An ApolloException from execute ends the method early with an Error result; any other
    // exception propagates to the caller.
    val response : ApolloResponse<GetVideoSourcesForArnQuery.Data> = try {
      withContext(ioDispatcher) {
        client.query(GetVideoSourcesForArnQuery(requestArn)).execute()
      }
    } catch (e: ApolloException) {
      return IOResult.Error(e.toResponseError())
    }

    // A non-null error wins over any data; otherwise the mapper still returns an empty list when
    // data is null.
    val error = response.filterNonFallthroughResponseErrorOrNull { it.data == null }
    return if (error != null) {
      IOResult.Error(error)
    } else {
      IOResult.Success(response.toVideoSources())
    }
  }

  suspend fun updateVideoSourceName(id: String, resourceGroupArn: ResourceGroupArn, name: String): IOResult<ResponseError, Unit> {
    val client = clientFactory.create(VmsApiApolloClientFactory.NodeScope(resourceGroupArn.resourceGroupId))
    val requestArn by resourceGroupArn
    // Only name is supplied, wrapped as Present so it is sent in the mutation.
    val input: UpdateVideoSourceInput = UpdateVideoSourceInput(
      name = Optional.Present(name)
    )
    val response : ApolloResponse<UpdateVideoSourceMutation.Data> = try {
      withContext(ioDispatcher) {
        client.mutation(UpdateVideoSourceMutation(requestArn, id, input)).execute()
      }
    } catch (e: ApolloException) {
      return IOResult.Error(e.toResponseError())
    }

    // Any GraphQL error list becomes one Error carrying the smallest ResponseError by its
    // ordering; a null list means success.
    return response.errors?.let { IOResult.Error(it.map { error ->  ResponseError.from(error.message) }.min()) } ?: IOResult.Success(Unit)
  }

  private fun ApolloResponse<GetVideoSourcesForArnQuery.Data>.toVideoSources(): List<VMSApiVideoSource> {
    val response = this
    val data = response.data ?: return emptyList()

    // Edges whose device resolved to the error variant are only logged with code and reason, then
    // skipped by the mapping below.
    val videoSourcesWithErrors = data.videoSources.edges.mapNotNull { it.node.device.asError }
    if (videoSourcesWithErrors.isNotEmpty()) {
      AxisLog.e("Some video sources where missing a device: ${videoSourcesWithErrors.joinToString { "${it.code}: ${it.reason}" }}")
    }

    return data.videoSources?.edges?.mapNotNull { videoSourceEdges ->
      val videoSource = videoSourceEdges.node
      // A node is dropped when its id is not a String or its device is not a reference with a
      // String id, such as an edge whose device is an error.
      val id = videoSource.id as? String ?: return@mapNotNull null
      val deviceId = videoSource.device.asDeviceReference?.id as? String ?: return@mapNotNull null
      VMSApiVideoSource(id, deviceId, videoSource.name, videoSource.index)

    } ?: emptyList()
  }
}
