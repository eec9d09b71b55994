/*
 * Handles server events whose resource type is "principal". Its one real action is for a
 * companion-organization-service event with the "updated" action, which starts a remote folder
 * fetch through FolderRepository. The LiveData returned by that fetch is observed with no
 * lifecycle owner, only so the observer can be removed again once the load finishes or 20 seconds
 * pass. handle does not check the resource type itself; isPrincipalEvent reports it.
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

class PrincipalEventHandler(private val folderRepository: FolderRepository = FolderRepository()) {
    private companion object {
        const val RESOURCE_TYPE = "principal"
    }

    /**
     * True only for an exact, case-sensitive match with "principal"; a null resourceType gives
     * false.
     */
    fun isPrincipalEvent(event: GeneratedAxisConnectEvent): Boolean {
        return (event.resourceType == RESOURCE_TYPE)
    }

    fun handle(event: GeneratedAxisConnectEvent) {
        // A missing or unknown event type maps to null, which lands in the else branch and is only
        // logged.
        val eventType = EventType.fromValue(event.eventType)
        when (eventType) {
            EventType.COMPANION_ORGANIZATION_SERVICE -> {
                AxisLog.d("Handling principal event companion-organization-service")
                // Only "updated" is acted on; a null or unrecognised action matches the null
                // branch and does nothing.
                when (Action.fromValue(event.action)) {
                    Action.UPDATED -> {
                        AxisLog.d("Handling user access was updated")
                        val syncSitesLiveData = folderRepository.getFolders(NetworkBoundResource.Source.REMOTE)
                        // An anonymous object is used instead of a lambda so that `this` inside
                        // onChanged is the observer itself and can be passed to removeObserver.
                        val observer = object : Observer<Resource<*>?> {
                            override fun onChanged(folderResource: Resource<*>?) {
                                if (folderResource == null) return
                                when (folderResource.status) {
                                    // LOADING emissions are ignored; any other status, success or
                                    // error, counts as the end of the sync.
                                    ResourceStatus.LOADING -> Unit
                                    else -> {
                                        AxisLog.d("Site sync done")
                                        syncSitesLiveData.removeObserver(this)
                                    }
                                }
                            }
                        }

                        // LiveData requires observeForever to be called on the main thread, so
                        // handle must run there. Nothing removes this observer automatically; it
                        // is removed either when the sync ends or by the timed removal below.
                        syncSitesLiveData.observeForever(observer)
                        // Failsafe for if observer is never called remove it after 20 seconds.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Removing an observer that is already gone has no effect, so it is
                            // harmless for both removal paths to run. The delay is 20000 ms.
                            syncSitesLiveData.removeObserver(observer)
                        }, 20000)
                    }
                    null -> Unit
                }
            }
            else -> AxisLog.d("Unhandled principal event ${event.eventType}")
        }
    }

    enum class EventType(val eventType: String) {
        COMPANION_ORGANIZATION_SERVICE("companion-organization-service");

        companion object {
            /**
             * Returns null for null input or a string with no exact match.
             */
            fun fromValue(eventType: String?): EventType? {
                return if (eventType != null) {
                    values().find { it.eventType == eventType }
                } else {
                    null
                }
            }
        }
    }

    private enum class Action(val value: String) {
        UPDATED("updated");

        companion object {
            fun fromValue(value: String?): Action? {
                return if (value != null) {
                    values().find { it.value == value }
                } else {
                    null
                }
            }
        }
    }
}
