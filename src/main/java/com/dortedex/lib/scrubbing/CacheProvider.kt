package com.dortedex.lib.scrubbing

/**
 * Defines the basic functionality of how frames should be cached.
 *
 * @see ScrubFrame
 */
interface CacheProvider {

    fun storeFrame(timestamp: Long, frame: ScrubFrame)

    fun storeFrames(frames: Map<Long, ScrubFrame>) {
        // Frames are stored in ascending timestamp order, whatever order the given map iterates
        // in.
        frames.toSortedMap().forEach { (timestamp, frame) ->
            storeFrame(timestamp, frame)
        }
    }

    fun getFrame(timestamp: Long): ScrubFrame?

    fun clearCache()
}
