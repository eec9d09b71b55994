/*
 * Collects disconnected-speaker call-out events and shows a short toast for each.
 */
package com.dortedex.companion.video.live

internal suspend fun collectDisconnectedSpeakerCallOuts(activity: LiveActivity) {
  activity.speakerFABViewModel
      .eventHandleDisconnectedSpeakerCallOut
      .collect(DisconnectedSpeakerToastCollector(activity))
}
