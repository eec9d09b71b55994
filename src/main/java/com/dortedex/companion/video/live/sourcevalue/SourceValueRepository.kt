/*
 * Streams one device's source values as loading, success or error states backed by a local cache.
 * The flow emits an empty loading state, then a loading state holding one cache snapshot, then
 * fetches from the client and stores the results through the two DAOs. Every state after the first
 * carries values read through combinedValues, so later cache changes keep reaching the collector.
 */
package com.dortedex.companion.video.live.sourcevalue

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.sourcevalues.DeviceValueDataDao
import com.dortedex.companion.database.sourcevalues.VideoSourceValueDataDao
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SourceValueRepository(
	private val sourceValueClient: SourceValueClient = SourceValueClient(),
	private val videoSourceValueDataDao: VideoSourceValueDataDao
	= CompanionDatabase.getInstance().videoSourceValueDataDao(),
	private val deviceValueDataDao: DeviceValueDataDao = CompanionDatabase.getInstance().deviceValueDataDao(),
	private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

	fun getValuesForDevice(companionDevice: CompanionDevice): Flow<NetworkResource<List<ValueSource>?>> {
		// Joins video-source rows for the device's current videoSource index with its device rows,
		// re-emitting when either query emits; each list holds the video source entry first, then
		// the device entry.
		fun combinedValues(): Flow<List<ValueSource>> {
			return videoSourceValueDataDao.get(companionDevice.id, companionDevice.videoSource)
				.combine(
					deviceValueDataDao.get(companionDevice.id)
				) { videoValues, deviceValues ->
					listOf(
						ValueSource.VideoSource(
							id = companionDevice.id,
							index = companionDevice.videoSource,
							values = videoValues.map {
								it.valueName.toVideoSourceValue(it.value)
							},
						),
						ValueSource.Device(
							id = companionDevice.id,
							values = deviceValues.map { it.valueName.toDeviceValue(it.value) },
						)
					)
				}
		}

		return flow {
			// Update state to loading
			emit(NetworkResource.Loading(null))

			// first() takes a single cache snapshot and suspends until both DAO flows have emitted
			// once.
			val loadingValues = combinedValues().first()
			// Update state to show loading with values from cache
			emit(NetworkResource.Loading(loadingValues))

			// The outcome is a flow rather than a value, so emitAll below keeps forwarding cache
			// updates after the fetch.
			val requestResultStateFlow: Flow<NetworkResource<List<ValueSource>?>> = try {
				// Make a request to fetch the source values
				val result: IOResult<ResponseError, List<SourceValue>> =
					try {
						// Only the network call runs on ioDispatcher; an Exception from it becomes
						// IOResult.Error, so the outer catch handles failures in the later steps.
						IOResult.Success(
							withContext(ioDispatcher) {
								sourceValueClient.fetchSourceValues(
									vapixDevice = companionDevice.toVapixDevice(),
									videoSourceIndex = companionDevice.videoSource
								)
							}
						)
					} catch (e: Exception) {
						IOResult.Error(ResponseError.from(e.message))
					}

				// Update state based on the result as it differs
				when (result) {
					is IOResult.Error -> combinedValues().map { NetworkResource.Error(result.value, it) }
					is IOResult.Success -> {
						val values = result.value

						// Extract values
						val deviceValues = values.filterIsInstance<SourceValue.Device>()
						// The fetched list mixes both kinds; splitting by type gives each table
						// only its own rows.
						val videoValues = values.filterIsInstance<SourceValue.VideoSource>()

						val deviceInsert = deviceValues.toInsertableData(
							deviceId = companionDevice.id,
						)
						val videoSourceInsert = videoValues.toInsertableData(
							deviceId = companionDevice.id,
							videoSourceIndex = companionDevice.videoSource
						)

						// Both inserts finish before the success flow is built, so its cache reads
						// include the fetched values.
						withContext(ioDispatcher) {
							// Persist in database
							deviceValueDataDao.insert(deviceInsert)
							videoSourceValueDataDao.insert(videoSourceInsert)
						}

						// Emits a Success for each cache emission.
						combinedValues().map { NetworkResource.Success(it) }
					}
				}
			} catch (e: Throwable) {
				// Any failure while fetching or persisting falls back to cached values with an error
				val error = ResponseError.from(e.message)
				combinedValues().map { NetworkResource.Error(error, it) }
			}

			// Complete request by updating state
			emitAll(requestResultStateFlow)
		}
	}
}
