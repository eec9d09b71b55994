/*
 * Routes each stream error event to the audio transmission error dialog.
 */
package com.dortedex.companion.video.live

internal suspend fun collectStreamErrors(activity: LiveActivity) {
  activity.speakerFABViewModel
      .eventHandleStreamError
      .collect(AudioTransmissionErrorCollector(activity))
}
