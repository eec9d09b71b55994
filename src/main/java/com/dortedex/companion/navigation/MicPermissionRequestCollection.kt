/*
 * Collects mic-permission request events and routes each one to the activity's permission
 * handling.
 */
package com.dortedex.companion.navigation

internal class MicPermissionRequestCollection(private val activity: NavigationWrapperActivity) {
    suspend fun collect() {
        activity.speakerFABViewModel.eventHandleMicPermissionRequest.collect(HandleMicPermissionCollector(activity))
    }
}
