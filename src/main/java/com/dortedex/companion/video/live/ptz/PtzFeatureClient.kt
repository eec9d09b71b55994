/*
 * Checks whether a video source supports PTZ by requesting its PTZ info. A successful request with
 * a non-null result yields true, while a faulted or cancelled request passes through unchanged.
 */
package com.dortedex.companion.video.live.ptz

import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.ptz.PtzClient

class PtzFeatureClient(private val ptzClient: PtzClient = PtzClient()) {

    fun fetchPtzIsSupportedAsync(videoSourceIndex: Int, device: VapixDevice): Task<Boolean> {
        return ptzClient.getInfoAsync(videoSourceIndex, device, CancellationTokenSource().token)
                .onSuccess { it.result != null }
    }
}
