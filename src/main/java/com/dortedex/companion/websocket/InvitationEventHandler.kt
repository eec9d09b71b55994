/*
 * Reacts to invitation feed events: callers filter with isInvitationEvent, then handle maps the
 * event type and action through the nested enums. Only an accepted invitation from the companion
 * organization service does any work. It requests a remote folder load and watches the result with
 * a temporary observer until loading ends or a timer removes it.
 */
package com.dortedex.companion.websocket

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import com.dortedex.companion.folders.FolderRepository
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

class InvitationEventHandler(
    private val folderRepository: FolderRepository = FolderRepository()
) {

    fun isInvitationEvent(event: GeneratedAxisConnectEvent): Boolean {
       return event.resourceType == RESOURCE_TYPE
    }

    fun handle(event: GeneratedAxisConnectEvent) {
        when (EventType.fromValue(event.eventType)) {
            EventType.COMPANION_ORGANIZATION_SERVICE -> {
                AxisLog.d("Handling invitation event ${event.eventType}")
                // Any action other than accepted is ignored without logging.
                when (Action.fromValue(event.action)) {
                    Action.ACCEPTED -> {
                        AxisLog.d("Handling event, invitation was accepted")
                        val sites = folderRepository.getFolders(NetworkBoundResource.Source.REMOTE)
                        // Stops observing once the sync is no longer loading, or after the timeout below
                        val observer = object : Observer<Resource<*>?> {
                            override fun onChanged(resource: Resource<*>?) {
                                when(resource?.status) {
                                    // A null or loading resource keeps the observer registered;
                                    // any other status, success or error alike, removes it.
                                    null, ResourceStatus.LOADING -> {}
                                    else -> {
                                        AxisLog.d("Site sync done")
                                        sites.removeObserver(this)
                                    }
                                }
                            }
                        }
                        // observeForever and removeObserver must run on the main thread, so handle
                        // must be called there.
                        sites.observeForever(observer)
                        // Removes the observer after 20000 ms if no final status arrived; removing
                        // one that already detached itself does nothing.
                        Handler(Looper.getMainLooper()).postDelayed({
                            sites.removeObserver(observer)
                        }, 20000)
                    }
                    else -> return
                }
            }
            else -> AxisLog.d("Unhandled invitation event ${event.eventType}")
        }
    }

    enum class EventType(val eventType: String) {
        COMPANION_ORGANIZATION_SERVICE("companion-organization-service");

        companion object {
            /**
             * Unknown or null types yield null, which handle logs as unhandled.
             */
            fun fromValue(value: String?): EventType? = EventType.values().find { it.eventType == value }
        }
    }

    private enum class Action(val value: String) {
        ACCEPTED("accepted");

        companion object {
            fun fromValue(value: String?): Action? = values().find { it.value == value }
        }
    }

    private companion object {
        private const val RESOURCE_TYPE = "invitation"
    }

}
