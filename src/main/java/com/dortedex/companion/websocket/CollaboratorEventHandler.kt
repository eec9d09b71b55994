/*
 * Reacts to collaborator feed events. When a created event grants access to the user this handler
 * was built for, it starts a remote folder refresh and watches it until loading stops.
 * isCollaboratorEvent filters by resource type and handle dispatches on EventType. The observer is
 * removed when the sync leaves LOADING or after 20 seconds on the main looper, whichever comes
 * first.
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

class CollaboratorEventHandler(
    private val userId: String,
    private val folderRepository: FolderRepository = FolderRepository()
) {

    private companion object {
        @Deprecated(message = "Moving to constants in GeneratedAxisConnectEvent")
        const val RESOURCE_TYPE = "collaborator"
    }

    fun isCollaboratorEvent(event: GeneratedAxisConnectEvent) = event.resourceType == RESOURCE_TYPE

    fun handle(event: GeneratedAxisConnectEvent) {
        // Unknown or missing event types fall to UNSUPPORTED and are only logged.
        when (EventType.fromValue(event.eventType)) {
            EventType.CREATED -> {
                AxisLog.d("Handling collaborator event created")

                val grantedUserId = event.eventData?.current?.collaborator?.to?.user?.id

                if (grantedUserId != null) {
                    // Grants for other users are ignored without logging.
                    if (userId == grantedUserId) {
                        AxisLog.d("Handling user access was granted")
                        val data = folderRepository.getFolders(NetworkBoundResource.Source.REMOTE)

                        // The observer removes itself on the first status other than LOADING, so
                        // it reacts to one finished result.
                        val observer = object : Observer<Resource<*>> {
                            override fun onChanged(t: Resource<*>) {
                                t?.let {
                                    when (it.status) {
                                        ResourceStatus.LOADING -> {
                                            // Keep observing while the sync is still loading
                                        }
                                        else -> {
                                            AxisLog.d("Site sync done")
                                            data.removeObserver(this)
                                        }
                                    }
                                }
                            }
                        }
                        data.observeForever(observer)

                        // Terminate observer after 20s
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // Limits how long the observer stays attached if the status never
                                // leaves LOADING.
                                data.removeObserver(observer)
                            },
                            20000
                        )
                    }
                } else {
                    AxisLog.e("Could not parse user id, cannot handle event: (${event.resourceType}, ${event.eventType})")
                    return
                }
            }
            EventType.UNSUPPORTED -> {
                AxisLog.d("Unhandled collaborator event ${event.eventType}")
            }
        }
    }

    enum class EventType(val eventType: String?) {
        CREATED("created"),
        UNSUPPORTED(null);

        companion object {
            /**
             * Returns the first constant whose eventType equals text. "created" gives CREATED, any
             * other string falls back to UNSUPPORTED, and null matches UNSUPPORTED's own null
             * eventType.
             */
            fun fromValue(text: String?) =
                values().firstOrNull { it.eventType == text } ?: UNSUPPORTED
        }
    }
}
