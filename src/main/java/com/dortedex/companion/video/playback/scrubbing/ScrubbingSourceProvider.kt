/*
 * Supplies scrubbing frame sources for one device and event, and tallies how the library resolves
 * them. getSource builds a scrub request for the frame timestamp. resolved adds up durations and
 * outcomes, and logScrubbingInfo reports the totals and then resets them. The event must be set
 * before any getSource call.
 */
package com.dortedex.companion.video.playback.scrubbing

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.video.StreamRequestLogBuilder
import com.dortedex.companion.video.playback.AnalyticsPlayback
import com.dortedex.companion.video.playback.EventRequest
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.scrubbing.ScrubFrameData
import com.dortedex.lib.scrubbing.ScrubbingSource
import com.dortedex.lib.scrubbing.SourceProvider
import com.dortedex.lib.timeline.EventDb

import java.util.Locale

import kotlinx.coroutines.runBlocking

class ScrubbingSourceProvider(private val device: CompanionDevice) : SourceProvider {

    var durationSumMillis: Long = 0

    var successSum = 0

    var errorSum = 0

    /**
     * This event should never be null when the source provider is used.
     */
    lateinit var event: EventDb

    override fun getSource(scrubFrameData: ScrubFrameData, result: (ScrubbingSource) -> Unit) {
        // Without an event no request can be built, so the callback is never invoked.
        if (!this::event.isInitialized) {
            AxisLog.e("Scrub event have not been initialized.")
            return
        }

        // runBlocking holds the calling thread until the request is built; if the source is null,
        // result is never called.
        val source = runBlocking {
            EventRequest(
                device = device,
                eventId = event.id,
                event = event,
                playbackTimeMillis = scrubFrameData.timestamp
            ).buildScrubRequest()
        }
        if (source != null) {
            AxisLog.d(StreamRequestLogBuilder().getLoggableString(source))
            AxisLog.v(
                "Current connection status for device ${device.videoSourceName} is " +
                        P2PManager.getInstance().getConfiguration(device.serialNumber)
            )

            result(source)
        }
    }

    override fun resolved(source: ScrubbingSource, duration: Long, error: Throwable?) {
        if (error == null) {
            durationSumMillis += duration
            successSum++
        } else {
            errorSum++
        }
    }

    fun logScrubbingInfo() {
        if (successSum > 0 || errorSum > 0) {
            val avg = if (successSum > 0) String.format(Locale.US, "%.3f", durationSumMillis.toDouble() / 1000 / successSum).toDouble() else 0.0
            AnalyticsPlayback.logScrubbingInfo(avg, successSum, errorSum, device)
            durationSumMillis = 0
            successSum = 0
            errorSum = 0
        }
    }
}
