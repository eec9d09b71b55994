/*
 * Sends each incoming event to the first handler that claims it. Each handler gets the event only
 * if its own predicate accepts it. Finished device-configuration events are recognized by category
 * instead, and any other event is only logged at verbose level.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.extensions.EventCategory
import com.dortedex.companion.extensions.getCategory
import com.dortedex.companion.firmware.FirmwareEventHandler
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.configuration.DeviceConfigurationEventHandler
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

/**
 * Every handler is a constructor parameter with a default instance, so callers can supply
 * replacements. userId is passed only to the collaborator, organization and user-role handlers.
 */
class WebSocketEventHandler(private val userId: String,
                            private val collaboratorEventHandler: CollaboratorEventHandler = CollaboratorEventHandler(userId),
                            private val firmwareEventHandler: FirmwareEventHandler = FirmwareEventHandler(),
                            private val folderEventHandler: FolderEventHandler = FolderEventHandler(),
                            private val agentConnectionEventHandler: AgentConnectionEventHandler = AgentConnectionEventHandler(),
                            private val invitationsHandler: InvitationEventHandler = InvitationEventHandler(),
                            private val ioEventHandler: IOEventHandler = IOEventHandler(),
                            private val organizationEventHandler: OrganizationEventHandler = OrganizationEventHandler(userId),
                            private val principalEventHandler: PrincipalEventHandler = PrincipalEventHandler(),
                            private val unlockDoorEventHandler: UnlockDoorEventHandler = UnlockDoorEventHandler(),
                            private val userRoleEventHandler: UserRoleEventHandler = UserRoleEventHandler(userId),
                            private val deviceConfigurationEventHandler: DeviceConfigurationEventHandler = DeviceConfigurationEventHandler(ConfigurationDeviceDataStore.getInstance())
) {
    suspend fun handle(event: GeneratedAxisConnectEvent) {
        // The branches are tested in order and only the first match runs. For example, an event
        // accepted by both the folder and the IO predicates reaches only the folder handler, so
        // reordering the branches changes the routing.
        when {
            collaboratorEventHandler.isCollaboratorEvent(event) ->
                collaboratorEventHandler.handle(event)

            firmwareEventHandler.isFirmwareEvent(event) ->
                firmwareEventHandler.handleFirmwareEvent(event)

            folderEventHandler.isFolderEvent(event) ->
                folderEventHandler.handle(event)

            agentConnectionEventHandler.isAgentConnectionEvent(event) ->
                agentConnectionEventHandler.handle(event)

            ioEventHandler.isIOEvent(event) ->
                ioEventHandler.handleIOEvent(event)

            invitationsHandler.isInvitationEvent(event) ->
                invitationsHandler.handle(event)

            organizationEventHandler.isOrganizationEvent(event) ->
                organizationEventHandler.handle(event)

            principalEventHandler.isPrincipalEvent(event) ->
                principalEventHandler.handle(event)

            unlockDoorEventHandler.isUnlockDoorEvent(event) ->
                unlockDoorEventHandler.handle(event)

            userRoleEventHandler.isUserRoleEvent(event) ->
                userRoleEventHandler.handle(event)

            // This handler takes a list, so the single event is wrapped in one.
            event.getCategory() == EventCategory.DEVICE_CONFIG_FINISHED ->
                deviceConfigurationEventHandler.handle(listOf(event))

            else -> AxisLog.v("Could not handle event: (${event.resourceType}, ${event.eventType})")
        }
    }
}
