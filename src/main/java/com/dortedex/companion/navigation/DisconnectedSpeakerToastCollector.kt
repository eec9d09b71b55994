/*
 * Shows a short toast with the disconnected-speaker text each time the event flow emits; the Unit
 * value carries no data.
 */
package com.dortedex.companion.navigation

import android.widget.Toast
import com.dortedex.companion.R
import kotlinx.coroutines.flow.FlowCollector

internal class DisconnectedSpeakerToastCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The text is read from the activity's resources on every emission, not cached.
        Toast.makeText(
            activity,
            activity.resources.getText(R.string.speakers_call_out_disconnected_speaker),
            Toast.LENGTH_SHORT
        ).show()
    }
}
