/*
 * Routes each microphone permission request event to the activity's permission handling.
 */
package com.dortedex.companion.video.live

internal suspend fun collectMicPermissionRequests(activity: LiveActivity) {
  activity.speakerFABViewModel
      .eventHandleMicPermissionRequest
      .collect(MicPermissionRequestCollector(activity))
}
