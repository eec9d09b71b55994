/*
 * Pairs a media frame with its index and an I-frame flag.
 */
package com.dortedex.lib.streaming.data

import com.dortedex.mobileapps.rtspclient.lib.MediaFrame

data class MediaFrameInfo(
    val mediaFrame: MediaFrame,
    val frameIndex: Int,
    val isIFrame: Boolean
)
