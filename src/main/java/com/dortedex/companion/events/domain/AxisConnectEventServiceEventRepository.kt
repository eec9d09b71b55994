package com.dortedex.companion.events.domain

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser
import com.dortedex.connectswaggerapi.AxisConnectServiceFactory
import com.dortedex.connectswaggerapi.events.AxisConnectEvent
import com.dortedex.connectswaggerapi.events.AxisConnectEvent.EventData
import com.dortedex.connectswaggerapi.events.AxisConnectEvent.EventData.CallStateChange.CallState
import com.dortedex.connectswaggerapi.events.AxisConnectEventRepository
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The defaults pull the repository from the shared service factory and the device DAO from the
 * database singleton, so the class can be built without arguments or given substitutes.
 */
class AxisConnectEventServiceEventRepository(
    private val repository: AxisConnectEventRepository = AxisConnectServiceFactory.eventServiceRepository,
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val workloadDispatcher: CoroutineDispatcher = Dispatchers.Default
) : EventServiceRepository {

    override fun fetchEvents(
        node: EventServiceEvent.Node,
        types: List<EventServiceEvent.EventType>,
        sources: List<EventServiceEvent.Source>,
        batchSize: Int
    ): Flow<NetworkResource<List<EventServiceEvent>>> {
        // This when is an expression, so it must be exhaustive; a new Node subtype will stop
        // compiling here until it gets its own branch.
        val siteNode = when (node) {
            is EventServiceEvent.Node.Site -> node
        }
        // combine emits only after both flows have emitted once, then re-emits on every later
        // emission of either, so a change to the site's devices re-maps the same events against
        // the new device list.
        return combine(
            repository.getEvents(
                siteId = siteNode.siteId,
                limit = batchSize,
                resourceTypes = types.map { it.resourceType() },
                types = types.map { it.eventType() }
            ),
            deviceDataDao.getDevicesInSiteAsFlow(siteId = siteNode.siteId),
            transform = { networkResources, devices ->
                networkResources.map { axisConnectEvents ->
                    axisConnectEvents?.mapNotNull { axisConnectEvent ->
                        val deviceModelInfo = devices.firstOrNull { device ->
                            device.id == axisConnectEvent.source
                        }
                        axisConnectEvent.toDomain(
                            deviceModel = deviceModelInfo?.model
                        )
                    }.orEmpty()
                }
            }
        )
    }

    /**
     * The result is null in four cases: the timestamp does not parse, the payload is
     * BasicMetadata, a stateful topic is outside the six mapped analytics types, or a relay event
     * is not on the unlock port. folderId becomes the site id; id and orgId are copied unchanged.
     */
    internal fun AxisConnectEvent.toDomain(deviceModel: String?): EventServiceEvent? {
        // A timestamp that fails to parse drops the event silently, with no error passed to the
        // caller.
        return when (val timestampResult = UtcTimestamp.create(timestamp)) {
            is ParseResult.Error -> null
            is ParseResult.Success -> {
                val eventTypeAndSource = when (val eventData = data) {
                    is EventData.BasicMetadata -> {
                        // Plain metadata without state is never turned into an event.
                        return null
                    }

                    is EventData.BasicStatefulMetadata -> when (
                        val metadataEventType = MetadataEventTopicParser.toMetadataType(
                            topic = eventData.topic
                        )
                    ) {
                        // These topics are recognized but produce nothing here. IO, unlock and
                        // intercom events come only from the IOMetadata, RelayMetadata and
                        // CallStateChange payloads, not from stateful topics.
                        MetadataEventType.DOOR_STATION,
                        MetadataEventType.UNLOCK_DOOR,
                        MetadataEventType.IO,
                        MetadataEventType.UNSUPPORTED,
                        MetadataEventType.PIR,
                        MetadataEventType.VMD,
                        MetadataEventType.VMD2,
                        MetadataEventType.VMD3 -> return null

                        // If the topic carries no video source, videoSourceIndex falls back to 0. The
                        // same fallback applies in every video branch below.
                        MetadataEventType.FENCE_GUARD -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.FenceGuard(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )

                        // Built the same way as fence guard; only the EventType subtype differs,
                        // and the active flag is passed through unchanged.
                        MetadataEventType.LOITERING_GUARD -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.LoiteringGuard(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )

                        // Same shape as the other video branches: the device id comes from the
                        // event source and the channel comes from the topic.
                        MetadataEventType.MOTION_GUARD -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.MotionGuard(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )

                        // Object analytics is keyed by camera channel in the same way, so two
                        // events from one camera differ in source only by videoSourceIndex.
                        MetadataEventType.OBJECT_ANALYTICS -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.ObjectAnalytics(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )

                        // VMD4 is the only motion-detection variant that is kept; VMD, VMD2, VMD3
                        // and PIR are dropped above.
                        MetadataEventType.VMD4 -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.VMD4(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )

                        // Because of the 0 fallback, a topic with no parsable channel and a topic
                        // for channel 0 give the same VideoSource, so the two cannot be told apart
                        // afterwards.
                        MetadataEventType.VMD_LITE -> EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.VMDLite(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.VideoSource(
                                deviceId = source,
                                videoSourceIndex = MotionTopicParser.parseVideoSource(
                                    topic = eventData.topic
                                ) ?: 0
                            )
                        )
                    }

                    is EventData.CallStateChange -> EventTypeAndSource(
                        eventType = EventServiceEvent.EventType.IntercomStateChange(
                            callState = when (eventData.state) {
                                // Each remote call state maps to exactly one domain state. The
                                // when has no else, so a new remote state fails to compile until
                                // it is mapped.
                                CallState.CallAnswered -> EventServiceEvent.EventType.IntercomStateChange.CallState.Answered
                                CallState.CallMissed -> EventServiceEvent.EventType.IntercomStateChange.CallState.Missed
                                CallState.Initiated -> EventServiceEvent.EventType.IntercomStateChange.CallState.Initiated
                            }
                        ),
                        source = EventServiceEvent.Source.Device(
                            id = source
                        )
                    )

                    is EventData.IOMetadata -> EventTypeAndSource(
                        eventType = EventServiceEvent.EventType.IO(
                            active = eventData.active,
                            token = eventData.inputToken
                        ),
                        source = EventServiceEvent.Source.Device(
                            id = source
                        )
                    )

                    is EventData.RelayMetadata -> {
                        // Only relay events on the door station's unlock port count as door unlocks
                        val unlockDoorPort = DoorStationModel.from(deviceModel)
                            .unlockDoorPort
                            ?: return null
                        // The port is compared as text. For example, if the port's text form is 1,
                        // only a token of exactly "1" matches; "01" or " 1" drops the event.
                        if (unlockDoorPort.toString() != eventData.token) {
                            return null
                        }
                        // Unlock events use the whole device as their source, not a video channel,
                        // so they carry no channel index.
                        EventTypeAndSource(
                            eventType = EventServiceEvent.EventType.UnlockDoor(
                                active = eventData.active
                            ),
                            source = EventServiceEvent.Source.Device(
                                id = source
                            )
                        )
                    }
                }
                // Assembled once, after every branch has either returned null or produced an
                // eventTypeAndSource; the timestamp is the value parsed above.
                EventServiceEvent(
                    id = id,
                    node = EventServiceEvent.Node.Site(
                        siteId = folderId,
                        orgId = orgId
                    ),
                    source = eventTypeAndSource.source,
                    eventType = eventTypeAndSource.eventType,
                    timestamp = timestampResult.value
                )
            }
        }
    }

    /**
     * Every current type maps to the same string, and the call site maps element by element.
     * Requesting [VMD4, IO] therefore sends ["metadataEvent", "metadataEvent"], duplicates
     * included.
     */
    private fun EventServiceEvent.EventType.resourceType(): String = when (this) {
        is EventServiceEvent.EventType.VMD4,
        is EventServiceEvent.EventType.IO,
        is EventServiceEvent.EventType.IntercomStateChange,
        is EventServiceEvent.EventType.UnlockDoor,
        is EventServiceEvent.EventType.VMDLite,
        is EventServiceEvent.EventType.ObjectAnalytics,
        is EventServiceEvent.EventType.MotionGuard,
        is EventServiceEvent.EventType.LoiteringGuard,
        is EventServiceEvent.EventType.FenceGuard -> "metadataEvent"
    }

    /**
     * Like resourceType, this has no else branch, so a new EventType must be given a string here
     * before the code compiles; requesting three types sends "created" three times.
     */
    private fun EventServiceEvent.EventType.eventType(): String = when (this) {
        is EventServiceEvent.EventType.VMD4,
        is EventServiceEvent.EventType.IO,
        is EventServiceEvent.EventType.IntercomStateChange,
        is EventServiceEvent.EventType.UnlockDoor,
        is EventServiceEvent.EventType.VMDLite,
        is EventServiceEvent.EventType.ObjectAnalytics,
        is EventServiceEvent.EventType.MotionGuard,
        is EventServiceEvent.EventType.LoiteringGuard,
        is EventServiceEvent.EventType.FenceGuard -> "created"
    }

    private data class EventTypeAndSource(
        val eventType: EventServiceEvent.EventType,
        val source: EventServiceEvent.Source
    )
}
