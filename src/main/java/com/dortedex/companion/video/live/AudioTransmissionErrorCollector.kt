/*
 * Opens the activity's audio transmission error dialog for every unit event it collects.
 */
package com.dortedex.companion.video.live

import kotlinx.coroutines.flow.FlowCollector

/** Collects audio transmission errors. */
internal class AudioTransmissionErrorCollector(private val activity: LiveActivity) :
    FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    activity.launchAudioTransmissionErrorDialog()
  }
}
