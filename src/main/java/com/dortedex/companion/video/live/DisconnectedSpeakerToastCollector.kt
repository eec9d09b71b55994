/*
 * Shows a short toast with the disconnected-speaker call-out text for each collected event; the
 * Unit value carries nothing and is ignored.
 */
package com.dortedex.companion.video.live

import android.widget.Toast

import com.dortedex.companion.R

import kotlinx.coroutines.flow.FlowCollector

/** Collects disconnected speaker call outs. */
internal class DisconnectedSpeakerToastCollector(private val activity: LiveActivity) :
    FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    Toast.makeText(
            activity,
            activity.resources.getText(R.string.speakers_call_out_disconnected_speaker),
            Toast.LENGTH_SHORT)
        .show()
  }
}
