package com.dortedex.lib.scrubbing

import android.util.LongSparseArray
import android.util.LruCache

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.scrubbing.extensions.toSecs

import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.TimeUnit

/**
 * Stores frames as byte array or bitmaps. It enables to store and retrieve frames by a timestamp
 * key. If a frame is not available at a given timestamp, then the nearest stored frame within an
 * upper bound time-gap is the output. This upper bound time-gap is defined by [precision].
 * i.e.: If no frame is available for timestamp 000 for example, the stored frame at 002 is
 * returned (given precision=5), whereas 050 will return null.
 * Moreover, whenever a frame within a range is needed and it does not fall into the cache, those
 * empty slots are being provided as part of the cache.
 *
 * This cache supports a concurrent access by [SourceProvider]s and the renderer.
 * All Timestamps (as param and return values) for this cache are in milliseconds.
 *
 * @see LruCache
 */
internal open class ScrubbingCache(
    private val maxLimit: Int = CACHE_MAX_LIMIT,
    initialPrecision: Int = DEFAULT_INITIAL_PRECISION_S
) : CacheProvider {
    companion object {
        /**
         * This counts distinct key-frame entries, not time slots.
         */
        private const val CACHE_MAX_LIMIT = 1000

        // the precision in seconds is the visible range in seconds divided by this factor.
        // This precision is also used to fetch empty slots for caching.
        private const val PRECISION_FACTOR_S = 360
        private const val MAX_PRECISION_S = 60
        private const val DEFAULT_INITIAL_PRECISION_S = 10
        /**
         * This stands for "no higher slot". Its distance from any slot exceeds upperBound, so no
         * neighbour is found on that side.
         */
        private const val NO_HIGHER_TIMESTAMP = Long.MAX_VALUE / 1000
        private const val NO_LOWER_TIMESTAMP = -1L

        /**
         * The lock lives in the companion, so it is shared by every ScrubbingCache instance.
         */
        private val storageLock = Any()
    }

    private val storage = TimestampsToFramesMappingCache(maxLimit)
    /**
     * These are slot seconds. They can outlive frames evicted by the LRU, and getFrame prunes such
     * entries.
     */
    private val timestamps = ConcurrentSkipListSet<Long>()

    /**
     * The precision is in seconds, kept within 0..60. A value of 0 means exact-slot lookups only.
     */
    var precision: Int = initialPrecision
        private set(value) {
            field =
                value.coerceIn(0, MAX_PRECISION_S)
        }

    /**
     * Puts [frame] for the given time slot. Given that the cache is time and space limited, the
     * [frame] must replace previously stored empty slots.
     *
     * The empty slots between [timestamp] and the keyframe timestamp of [frame] are filled as
     * well, to avoid re-downloading frames that were already downloaded.
     *
     * When the keyframe is earlier than [timestamp] the slots are filled from [timestamp] down to
     * the keyframe, otherwise from [timestamp] up to the keyframe. Filling stops at the first slot
     * that is already stored.
     *
     * If [frame] is a delta frame and that stored slot maps to a frame recorded at another
     * second, the slot and the neighbouring slots pointing across it are replaced by [frame].
     */
    override fun storeFrame(timestamp: Long, frame: ScrubFrame) {
        val timeWhereStored = timestamp.toSecs()
        val timeWhereKeyframe = frame.data.timestamp.toSecs()

        // Example: a timestamp of 12500 ms with a key frame at 9000 ms fills slots 12 down to 9;
        // with the key frame at 15000 ms it fills 12 up to 15.
        val emptySlotsInBetween = if (timeWhereKeyframe < timeWhereStored)
            timeWhereStored downTo timeWhereKeyframe
        else
            timeWhereStored..timeWhereKeyframe
        val isBackScrubbing = timeWhereKeyframe < timeWhereStored

        synchronized(storageLock) {
            // Filling stops at the first slot that already has a frame.
            for (step in emptySlotsInBetween) {
                val existingFrame = storage[step]
                if (null == existingFrame) {
                    // replace step
                    when {
                        isBackScrubbing -> fillEmptyInBetweenEarlierSlot(step, frame)
                        else -> fillEmptyInBetweenLaterSlot(step, frame)
                    }
                    continue
                }

                // A delta frame overrides a stored slot that points at a frame from another
                // second, together with the neighbours pointing across it.
                if (frame.data.requestDeltaFrame && existingFrame.data.timestamp.toSecs() != step) {
                    putFrame(step, frame)
                    replaceLaterSlots(step, frame)
                    replaceEarlierSlots(step, frame)
                }
                break
            }
        }
        AxisLog.d("Number scrub frames stored: ${storage.size()}, timestamps stored: ${timestamps.size}")
    }

    /**
     * Returns a [ScrubFrame] equivalent to the given [timestamp]. If no [ScrubFrame] is found for
     * the provided [timestamp], then the nearest one within [precision] is returned.
     */
    override fun getFrame(timestamp: Long): ScrubFrame? {
        return synchronized(storageLock) {
            // A time slot is the whole second; for example, 12999 ms maps to slot 12.
            val timeslotSecs = TimeUnit.MILLISECONDS.toSeconds(timestamp)
            val frame = storage[timeslotSecs]
            if (null != frame) {
                return frame
            }

            if (precision == 0) {
                return null
            }

            // Each miss removes a stale timestamp whose frame was evicted, so the search retries
            // with the next nearest slot.
            var nearestFrame: ScrubFrame?
            do {
                val nearestTimestamp = findNearestTimestamp(timeslotSecs) ?: return null
                nearestFrame = storage[nearestTimestamp]
                if (nearestFrame == null) {
                    timestamps.remove(nearestTimestamp)
                }
            } while (nearestFrame == null)
            nearestFrame
        }
    }

    override fun clearCache() {
        synchronized(storageLock) {
            storage.evictAll()
            timestamps.clear()
        }
    }

    fun adaptPrecision(visibleSeconds: Int) {
        // Example: 3600 visible seconds give a precision of 10. Fewer than 360 give 0, and
        // anything from 21600 upwards is clamped to 60.
        precision = visibleSeconds / PRECISION_FACTOR_S
    }

    /**
     * Fetches the timestamps that have no frame within the cache.
     *
     * @param earliestTimestamp is the earliest timestamp that can be used (i.e. the archive start point)
     * @param latestTimestamp is the latest timestamp that can be used (i.e. the current time)
     * @param originateFromTimestamp is the timeline midpoint that generates the range
     * @param spacing is the distance between timestamps within the range, in units of [precision]
     * @param maxLimitPerDirection caps the number of requested timestamps behind and in front of the [originateFromTimestamp]
     *
     * @note Therefore, for N = maxLimitPerDirection, the method returns
     * between [0..2N] timestamps, at most N backwards and at most N forwards.
     */
    fun getEmptyTimeSlotsInRange(
        earliestTimestamp: Long,
        latestTimestamp: Long,
        originateFromTimestamp: Long,
        maxLimitPerDirection: Int,
        spacing: Int = 1
    ): Set<Long> {

        val timestampsWithEarliestStamp = TimeUnit.MILLISECONDS.toSeconds(earliestTimestamp)
        val timestampsWithLatestStamp = TimeUnit.MILLISECONDS.toSeconds(latestTimestamp)

        // The origin is clamped into the allowed range before being converted to a slot.
        val timeslotSecs = TimeUnit.MILLISECONDS.toSeconds(
            originateFromTimestamp.coerceIn(
                earliestTimestamp,
                latestTimestamp
            )
        )
        val emptySlots = HashSet<Long>()

        // This spacing is in seconds. Example: spacing 2 with precision 10 gives 20 s steps, and a
        // precision of 0 is treated as 1.
        val cacheSpacing = spacing.coerceAtLeast(1) * precision.coerceAtLeast(1)

        synchronized(storageLock) {
            // look back
            var nextReference = timeslotSecs
            var found = 0
            // Only empty slots count toward the limit, so filled slots are stepped over until the
            // range bound is reached.
            while (found < maxLimitPerDirection && nextReference >= timestampsWithEarliestStamp) {
                if (!hasFrame(nextReference)) {
                    emptySlots.add(TimeUnit.SECONDS.toMillis(nextReference))
                    found++
                }
                nextReference -= cacheSpacing
            }

            // look ahead
            nextReference = timeslotSecs + cacheSpacing
            found = 0
            while (found < maxLimitPerDirection && nextReference <= timestampsWithLatestStamp) {
                if (!hasFrame(nextReference)) {
                    emptySlots.add(TimeUnit.SECONDS.toMillis(nextReference))
                    found++
                }
                nextReference += cacheSpacing
            }
        }
        return emptySlots
    }

    /**
     * A slot counts as filled when a stored slot lies within precision, even if it has no frame of
     * its own.
     */
    private fun hasFrame(timestampSeconds: Long): Boolean {
        // Synchronized locks are reentrant, so calling this while already holding storageLock is
        // allowed.
        return getFrame(TimeUnit.SECONDS.toMillis(timestampSeconds)) != null
    }

    private fun putFrame(timeSecs: Long, frame: ScrubFrame) {
        synchronized(storageLock) {
            storage.put(timeSecs, frame)
            timestamps.add(timeSecs)
        }
    }

    private fun replaceLaterSlots(timeSlotSecs: Long, frame: ScrubFrame) {
        // Later slots are replaced while their frame was recorded before this slot. The walk stops
        // at the first slot that does not match or that is absent.
        var nextTime = higher(timeSlotSecs)
        while (storage[nextTime]?.let {
            it.data.timestamp.toSecs() < timeSlotSecs
        } == true) {
            putFrame(nextTime, frame)
            nextTime = higher(nextTime)
        }
    }

    private fun replaceEarlierSlots(timeSlotSecs: Long, frame: ScrubFrame) {
        var nextTime = lower(timeSlotSecs)
        while (storage[nextTime]?.let {
            it.data.timestamp.toSecs() > timeSlotSecs
        } == true) {
            putFrame(nextTime, frame)
            nextTime = lower(nextTime)
        }
    }

    private fun fillEmptyInBetweenEarlierSlot(emptySlotSecs: Long, frame: ScrubFrame) {
        val timeWhereKeyframe = frame.data.timestamp.toSecs()

        // reuse the lower neighbour's frame if it is a delta frame recorded after the keyframe
        val nextLower = lower(emptySlotSecs)

        // With no lower slot, the key -1 is looked up. That finds nothing, so the given frame is
        // stored.
        when (val nextFrame = storage[nextLower]) {
            null -> putFrame(emptySlotSecs, frame)
            else -> {
                when {
                    nextFrame.data.requestDeltaFrame &&
                        nextFrame.data.timestamp.toSecs() > timeWhereKeyframe -> putFrame(
                        emptySlotSecs,
                        nextFrame
                    )
                    else -> putFrame(emptySlotSecs, frame)
                }
            }
        }
    }

    private fun fillEmptyInBetweenLaterSlot(emptySlotSecs: Long, frame: ScrubFrame) {
        val timeWhereKeyframe = frame.data.timestamp.toSecs()

        // reuse the higher neighbour's frame if it is a delta frame recorded before the keyframe
        val nextHigher = higher(emptySlotSecs)
        when (val nextFrame = storage[nextHigher]) {
            null -> putFrame(emptySlotSecs, frame)
            else -> {
                when {
                    nextFrame.data.requestDeltaFrame &&
                        nextFrame.data.timestamp.toSecs() < timeWhereKeyframe -> putFrame(
                        emptySlotSecs,
                        nextFrame
                    )
                    else -> putFrame(emptySlotSecs, frame)
                }
            }
        }
    }

    /**
     * Finds the nearest frame timestamp to [timestampSeconds]. If given a precision value of 1
     * whenever a frame for time <code>t</code> exists, then a frame for either <code>t-1</code> or
     * <code>t+1</code> will be valid
     */
    private fun findNearestTimestamp(timestampSeconds: Long): Long? {
        return synchronized(storageLock) {
            // Only stored slots within plus or minus precision seconds qualify.
            val (lowerBound, upperBound) = timestampSeconds - precision to
                timestampSeconds + precision

            val lower = lower(timestampSeconds)
            val higher = higher(timestampSeconds)
            // When the distances are equal, the lower slot wins.
            when {
                (timestampSeconds - lower) <= (higher - timestampSeconds) -> {
                    if (lowerBound <= lower && lower < timestampSeconds) {
                        lower
                    } else {
                        null
                    }
                }
                else -> if (timestampSeconds + 1 <= higher &&
                    higher <= upperBound
                ) {
                    higher
                } else {
                    null
                }
            }
        }
    }

    /**
     * Returns the nearest lower stored time slot
     * Assumes that the storage lock is obtained first
     */
    private fun lower(timestampSeconds: Long) =
        timestamps.lower(timestampSeconds) ?: NO_LOWER_TIMESTAMP

    /**
     * Returns the nearest higher stored time slot
     * Assumes that the storage lock is obtained first
     */
    private fun higher(timestampSeconds: Long) =
        timestamps.higher(timestampSeconds) ?: NO_HIGHER_TIMESTAMP

    /**
     * A [LruCache] that mimics a fixed-size array, where it's associated index is the index
     * of the slot (i.e. `t` slot defined by `t = timestampMillis / 1000`)
     */
    private class TimestampsToFramesMappingCache(maxLimit: Int) {
        /**
         * Keys are key-frame seconds, so many slots can share one entry. Evicting an entry makes
         * every slot mapped to it return null.
         */
        private val framesCache: LruCache<Long, ScrubFrame> =
            LruCache<Long, ScrubFrame>(maxLimit)

        /**
         * This maps slot to key-frame second. It is not bounded by the LRU and is emptied only by
         * evictAll.
         */
        private val timestampMapping = LongSparseArray<Long>()

        fun put(timeslotSecs: Long, scrubFrame: ScrubFrame) {
            // time slot to key-frame timestamp mapping
            val keyFrameSecs = scrubFrame.data.timestamp.toSecs()
            // A later frame with the same key-frame second replaces the entry for every slot that
            // maps to that second.
            timestampMapping.put(timeslotSecs, keyFrameSecs)

            // keyframe timestamp to scrub-frame mapping
            framesCache.put(keyFrameSecs, scrubFrame)
        }

        operator fun get(timeslotSecs: Long): ScrubFrame? {
            val keyFrameSecs = timestampMapping[timeslotSecs]

            return if (keyFrameSecs != null) {
                framesCache[keyFrameSecs]
            } else {
                null
            }
        }

        /**
         * This is the number of distinct frames held, not the number of slots.
         */
        fun size(): Int = framesCache.size()
        fun evictAll() {
            framesCache.evictAll()
            timestampMapping.clear()
        }
    }
}
