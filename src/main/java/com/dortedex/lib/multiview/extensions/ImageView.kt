/*
 * Sets an ImageView's drawable to the stream resource's drawable for the given state, falling back
 * to defaultResource.
 */
package com.dortedex.lib.multiview.extensions

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.dortedex.lib.multiview.stream.StreamViewResource
import com.dortedex.lib.multiview.stream.StreamViewState

fun ImageView.setImageDrawableResourceFor(
    streamViewResource: StreamViewResource?,
    state: StreamViewState,
    defaultResource: Int?
) {
    val resource = streamViewResource?.getDrawableResourceFor(state) ?: defaultResource
    // When both values are null, the current image is left unchanged.
    if (resource != null) {
        setImageDrawable(ResourcesCompat.getDrawable(resources, resource, null))
    }
}
